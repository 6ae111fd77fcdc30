package com.calverex.smart.nearunlock.enter;

import com.calverex.smart.nearunlock.manager.NearUnlockServiceExecutor;

/**
 * Near unlock's work for the signed-in user: started at sign-in (home listeners, geofence
 * preparation) and ended at sign-out (geofences removed, the kept near-unlock info cleared).
 */
public class NearUnlockOperateManager {
    private static final NearUnlockOperateManager INSTANCE = new NearUnlockOperateManager();

    private NearUnlockOperateManager() {
    }

    public static NearUnlockOperateManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        NearUnlockServiceExecutor.INSTANCE.initExecutor();
    }

    public void onLogout() {
        NearUnlockServiceExecutor.INSTANCE.destroyExecutor();
    }
}
