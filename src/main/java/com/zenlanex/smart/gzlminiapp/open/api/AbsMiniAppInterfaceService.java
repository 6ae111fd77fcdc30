/*
 * Abstract service that checks for and ends running mini apps. isMiniAppRunning matches on domain,
 * page path and debug version id, all of which are nullable. exitMiniApp and exitPanelMiniApp
 * close them.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * 一些小程序的接口
 */
public abstract class AbsMiniAppInterfaceService extends MicroService {

    /**
     * 判断小程序是否正在运行
     */
    public abstract boolean isMiniAppRunning(@Nullable final String domain, @Nullable String pagePath, @Nullable String debugMiniAppVersionId);


    public abstract void exitPanelMiniApp();


    /**
     * 退出小程序
     *
     * @param domain       小程序的domain值
     * @param pagePath     小程序的退出页面
     */
    public abstract void exitMiniApp(Activity hostActivity, @Nullable String domain, @Nullable String pagePath);
}
