package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.listener.IUpdateInfoCallBack;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;
import java.util.Map;

public abstract class AbsOTACheckService extends MicroService {
    /** Checks the device's firmware and offers an upgrade when one is there. */
    public abstract void autoCheck(Context context, String devId);

    /** Checks the device's firmware; the callback, when given, gets the answer instead of the offer. */
    public abstract void autoCheck(Context context, String devId, IOTACheckResult resultCallback);

    public abstract void autoCheck(Context context, String devId, IOTACheckResult resultCallback, boolean isNight);

    /** Checks the device's firmware with a loading view and opens the firmware page when it is found. */
    public abstract void check(Context context, String devId);

    public abstract void check(Context context, String devId, boolean isNight);

    public abstract void check(Context context, String devId, IOTACheckResult resultCallback);

    /** Whether a home's devices have firmware to upgrade. */
    public abstract void checkHomeFirmwares(String gwId, IThingDataCallback<HomeUpgradeStatus> callback);

    /** A home's devices that have firmware to upgrade. */
    public abstract void fetchHomeFirmwares(String gwId, IThingDataCallback<List<UpgradeDevListBean.UpgradeDeviceBean>> callback);

    /** A device's firmware information. */
    public abstract void getUpdateInfo(String devId, Map<String, String> map, IUpdateInfoCallBack<List<UpgradeInfoBean>> callBack);
}
