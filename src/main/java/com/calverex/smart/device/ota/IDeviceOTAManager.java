/*
 * Declares the SDK's cloud firmware queries. Each is asynchronous and answers through a
 * Business.ResultListener typed by the bean it expects, and onDestroy ends the manager.
 */
package com.calverex.smart.device.ota;

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean;
import com.calverex.smart.device.ota.bean.OTAProgressBean;
import com.calverex.smart.device.ota.bean.RssiSupportBean;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;

import java.util.ArrayList;

/** The SDK's firmware queries over the cloud: a home's upgradable devices, a device's offers, progress, signal. */
public interface IDeviceOTAManager {
    /**
     * The answer is a list, delivered once through the listener.
     */
    void getBLEOTAUpgradeInfo(String deviceId, Business.ResultListener<ArrayList<BLEUpgradeBean>> listener);

    void onDestroy();

    void queryDeviceRssi(String deviceId, Business.ResultListener<RssiSupportBean> listener);

    void queryHasTogetherBatchOtaDevList(String deviceId, Business.ResultListener<BatchOtaDevListBean> listener);

    /**
     * Keyed by gid rather than by a device id, unlike the other queries here.
     */
    void queryHasUpgradeInfoDeviceList(String gid, Business.ResultListener<UpgradeDevListBean> listener);

    /**
     * type travels with the device id, so each progress answer belongs to that pair.
     */
    void queryOTAProgress(String deviceId, int type, Business.ResultListener<OTAProgressBean> listener);
}
