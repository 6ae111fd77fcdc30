/*
 * Pause, resume and destroy notifications for extension code, each one annotated to run on a
 * worker thread.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.WorkerThread;

/**
 * @Description 小程序扩展能力实现的小程序生命周期接口
 */
public interface IExtApiMiniAppLifeCycle {

    @WorkerThread
    void onMiniAppPause();

    @WorkerThread
    void onMiniAppResume();

    @WorkerThread
    void onMiniAppDestroy();
}
