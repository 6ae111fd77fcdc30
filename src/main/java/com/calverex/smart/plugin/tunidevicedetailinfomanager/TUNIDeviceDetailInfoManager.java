/*
 * Serves the extra device detail plugin. getDeviceDetailInfo checks the device id, passes it to a
 * device info manager from ThingDeviceInfoKit, and turns the returned DeviceDetailInfo into a
 * DeviceDetailInfoResp for the success callback. getDeviceDetailCubeConfig answers at once from
 * the dynamic config that CubeBizDynamicUtil reads. The SDK manager is the only shared state: it
 * is created on the first valid lookup, reused by later lookups, and released in
 * onContainerDestroy, so a lookup after destroy builds a fresh one.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.device.info.sdk.ThingDeviceInfoKit;
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.CubeConfigRes;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoReq;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoResp;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.utils.CubeBizDynamicUtil;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.utils.TUNIDeviceDetailinfoConvertUtils;

public class TUNIDeviceDetailInfoManager extends ThingBaseUniPlugin implements ITUNIDeviceDetailInfoManagerSpec {

    /**
     * Null until the first valid getDeviceDetailInfo call, and null again after
     * onContainerDestroy.
     */
    private IDeviceDetailInfoManager mIDeviceDetailInfoManager;

    public TUNIDeviceDetailInfoManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    @Override
    public void getDeviceDetailCubeConfig(ITUNIChannelCallback<ThingPluginResult<CubeConfigRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Always answers through successCallback, never errorCallback. Because of the config
        // fallbacks, a missing entry gives isSupport false and miniAppUrl null.
        CubeConfigRes cubeConfigRes = new CubeConfigRes();
        cubeConfigRes.isSupport = CubeBizDynamicUtil.supportUsabilityMiniApp();
        String url = CubeBizDynamicUtil.getUsabilityMiniAppUrl();
        cubeConfigRes.miniAppUrl = url;
        TUNIResultUtil.success(successCallback, cubeConfigRes);
    }

    @Override
    @WorkerThread
    public void getDeviceDetailInfo(@NonNull DeviceDetailInfoReq req, ITUNIChannelCallback<ThingPluginResult<DeviceDetailInfoResp>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A null request or a device id that is null or "" ends here with
        // DEVICEKIT_DEVICE_ID_INVALID, and the SDK is never reached.
        if (req == null || TextUtils.isEmpty(req.deviceId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        // Created on first use and kept for later calls, so repeated lookups share one manager
        // until the container is destroyed.
        if (mIDeviceDetailInfoManager == null) {
            mIDeviceDetailInfoManager = ThingDeviceInfoKit.getNewDeviceDetailInfoManager();
        }
        // The result arrives later in the listener. The listener implements only
        // onDeviceDetailInfoResult, so once the request is sent, only successCallback can be
        // answered.
        mIDeviceDetailInfoManager.getDeviceDetailInfo(req.deviceId, new DeviceDetailInfoCallback() {
            @Override
            public void onDeviceDetailInfoResult(DeviceDetailInfo deviceDetailInfo) {
                // The converter reads fields straight from deviceDetailInfo and its
                // connectAbility, so both must be non-null when they arrive here.
                DeviceDetailInfoResp resp = TUNIDeviceDetailinfoConvertUtils.convert(deviceDetailInfo);
                TUNIResultUtil.success(successCallback, resp);
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        // Base cleanup runs first. The SDK manager is then destroyed and the field cleared, so
        // onDestroy runs at most once per manager and the next lookup creates a new one.
        super.onContainerDestroy();
        if (mIDeviceDetailInfoManager != null) {
            mIDeviceDetailInfoManager.onDestroy();
            mIDeviceDetailInfoManager = null;
        }
    }
}
