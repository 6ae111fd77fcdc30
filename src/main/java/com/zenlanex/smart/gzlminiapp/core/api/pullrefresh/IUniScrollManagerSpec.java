package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh;

import androidx.annotation.Nullable;

/**
 * 滑动管理器
 */
public interface IUniScrollManagerSpec {
    /**
     * 通知NATIVE页面要开始下拉刷新了
     */
    public void startPullDownRefresh(String appId);

    /**
     * 通知NATIVE页面要停止下拉刷新了
     */
    public void stopPullDownRefresh(String appId);


    /**
     * 判断当前mini app fragment属不属于参数描述的appId
     */
    public boolean isCurrentMiniAppFragment(String appId);
    /**
     * 判断当前mini app fragment属不属于参数描述的appId和页面path
     */
    public boolean isCurrentMiniAppFragment(String appId, @Nullable String path);
}
