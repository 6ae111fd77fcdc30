package com.tencent.ai.tvs.core.common;

/**
 * 回调接口（无返回参数）
 */
public interface TVSCallback {
    /**
     * 成功时的回调
     */
    void onSuccess();

    /**
     * 失败时的回调
     *
     * @param errCode 返回码
     */
    void onError(int errCode);
}
