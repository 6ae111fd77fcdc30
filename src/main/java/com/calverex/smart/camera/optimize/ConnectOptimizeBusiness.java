package com.calverex.smart.camera.optimize;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/** The cloud's switch of the connect optimizer: whether cameras may be pre-connected for this user. */
public class ConnectOptimizeBusiness extends Business {
    public void getP2pPreConnectStatus(Business.ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.ipc.p2p.preconnect.status", "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
