package com.calverex.smart.sim.api.plugin;

import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean;
import com.calverex.smart.sim.api.listener.IAuthorizationResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

/** A device's IoT card: its real-name state, its data plan, and the recharge page. */
public interface IZalriVexLogic {
    /** Whether the device of devId carries an IoT card (its product speaks over the cellular link). */
    boolean supportDataRecharge(String devId);

    void checkRealNameAuthStatus(String devId, IAuthorizationResultCallback callback);

    void checkCardDataRecharge(String devId, String iccid, IThingDataCallback<ZalriVexInfoBean> callback);

    void navigateToValueAddedUrl(String devId);
}
