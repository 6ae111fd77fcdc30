package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** The mini apps' life cycle for other modules: a listener added with a is told each mini app's steps until c removes it. */
public abstract class AbsMiniAppLifeCycleListenerService extends MicroService {
    public abstract void a(MiniAppLifeCycleListener listener);

    public abstract void c(MiniAppLifeCycleListener listener);

    public interface MiniAppLifeCycleListener {
        void willOpenMiniApp(String miniAppId, Bundle bundle);

        void didOpenMiniAppSuccess(String miniAppId, Bundle bundle);

        void didOpenMiniAppFail(String miniAppId, Bundle bundle, String code, String message);

        void willCloseMiniApp(String miniAppId, Bundle bundle);

        void willHiddenMiniApp(String miniAppId, Bundle bundle);

        void willShowMiniApp(String miniAppId, Bundle bundle);
    }
}
