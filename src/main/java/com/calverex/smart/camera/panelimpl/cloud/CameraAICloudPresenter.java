/*
 * Forwards queries and toggles of AI detection settings for one device to a cloud camera object.
 * The camera is picked in the constructor: the reflectively loaded fisheye player for provider 2
 * with the matching UI name, otherwise the factory camera. If the device is not cached, the screen
 * is finished and the camera stays null. Each request method then logs and returns without
 * invoking its callback.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.cloud.ICameraAICloudDetectConfigView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.reflect.Constructor;

public class CameraAICloudPresenter {
    static final String TAG = "CameraAICloudPresenter";
    private ICameraAICloudDetectConfigView mICameraAICloudDetectConfigView;
    private String mDevId;
    private IThingCloudCamera mCloudCamera;
    private static final String EAPIL_CLOUD_PLAYER =
            "com.calverex.smart.ipc.fisheye.sdk.EapilCloudPlayer";
    private static final String EAPIL_UINAME = "singleHalfFisheyeCamera";

    public CameraAICloudPresenter(String devId, ICameraAICloudDetectConfigView iCameraAICloudDetectConfigView) {
        mICameraAICloudDetectConfigView = iCameraAICloudDetectConfigView;
        mDevId = devId;
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        int provider = CameraConstant.getsdkProvider(deviceBean.getSkills());
        // Unlike BaseCloudModel, the provider value is only read here and never rewritten to 4.
        if (provider == 2) {
            if (!TextUtils.isEmpty(deviceBean.getUiName()) && EAPIL_UINAME.equals(deviceBean.getUiName())) {
                try {
                    Class<?> cls = Class.forName(EAPIL_CLOUD_PLAYER);
                    Constructor<?> con = cls.getConstructor();
                    mCloudCamera = (IThingCloudCamera) con.newInstance();
                } catch (Exception e) {
                    // A failed lookup, a failed construction or a failed cast of the fisheye
                    // player all land here.
                    mCloudCamera = createCloudCamera();
                }
            } else {
                mCloudCamera = createCloudCamera();
            }
        } else {
            mCloudCamera = createCloudCamera();
        }
    }

    public void queryAITagList(IThingResultCallback<AIDetectConfigBean> callback) {
        // When the camera is null, the callback is never called, so a caller waiting on it gets
        // neither success nor error.
        if (mCloudCamera == null) {
            L.e(TAG, "queryAITagList mCloudCamera null");
            return;
        }
        mCloudCamera.queryAIDetectConfig(mDevId, callback);
    }

    /**
     * aiType and the int flag go to the camera unchanged; this code does no checking of their
     * values.
     */
    public void updateAIDetectEventSwitch(String aiType, int enabled, IThingResultCallback<Boolean> callback) {
        if (mCloudCamera == null) {
            L.e(TAG, "updateAIDetectEventSwitch mCloudCamera null");
            return;
        }
        mCloudCamera.enableAIDetectEventType(mDevId, aiType, enabled, callback);
    }

    public void updateAIDetectSwitch(boolean enabled, IThingResultCallback<Boolean> callback) {
        if (mCloudCamera == null) {
            L.e(TAG, "updateAIDetectSwitch mCloudCamera null");
            return;
        }
        mCloudCamera.enableAIDetect(mDevId, enabled, callback);
    }

    private IThingCloudCamera createCloudCamera() {
        return UICameraFactory.createCloudCamera(mDevId);
    }
}
