/*
 * Answers JavaScript queries about a device's online state and its external module, and opens the
 * device's detail page. Each query looks up the device by id through InnerDeviceCoreProxy. A
 * missing device fails with code 1001 and "device is null"; otherwise the answer goes to success
 * as a single boolean. The module flags come from the device's meta map under ext_module_in.
 * isExtModuleIn only checks that a non-null value is present, while isExtModuleActive also reads
 * that value as an int. The navigation method needs a current activity and fails with code 1002
 * without one.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class TRCTBleExtDeviceManager extends ReactContextBaseJavaModule implements ITRCTBleExtDeviceManagerSpec {

    // 错误码
    private static final int ERROR_DEVICE_NULL_CODE = 1001;
    private static final String ERROR_DEVICE_NULL_MSG = "device is null";
    private static final int ERROR_ACTIVITY_NULL_CODE = 1002;
    private static final String ERROR_ACTIVITY_NULL_MSG = "activity is null";

    /**
     * Returned only by isExtModuleActive, when the meta map has no ext_module_in value.
     */
    private static final int ERROR_NOT_EXT_DEVICE_CODE = 1003;
    private static final String ERROR_NOT_EXT_DEVICE_MSG = "not ext module deice";


    @NonNull
    @Override
    public String getName() {
        return "TYRCTBleExtDeviceManager";
    }

    public TRCTBleExtDeviceManager(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    /**
     * May return null for an unknown id, and every bridge method that calls this checks for that
     * before reading the bean.
     */
    @Nullable
    private DeviceBean getDeviceBean(@NonNull String devId) {
        return InnerDeviceCoreProxy.getDeviceBean(devId);
    }

    @Override
    @ReactMethod
    public void bleOnlineStatus(@NonNull String devId, @NonNull Callback success, @NonNull Callback failure) {
        DeviceBean deviceBean = getDeviceBean(devId);

        if (deviceBean == null) {
            WritableMap errorMap = Arguments.createMap();
            errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
            errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
            failure.invoke(errorMap);
            return;
        }

        // Reports the bean's local online flag. extModuleOnlineStatus reports the cloud flag of
        // the same bean instead.
        success.invoke(deviceBean.getIsLocalOnline());
    }

    @ReactMethod
    @Override
    public void isExtModuleIn(@NonNull String devId, @NonNull Callback success, @NonNull Callback failure) {
        DeviceBean deviceBean = getDeviceBean(devId);

        if (deviceBean == null) {
            WritableMap errorMap = Arguments.createMap();
            errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
            errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
            failure.invoke(errorMap);
            return;
        }
        Map<String, Object> meta = deviceBean.getMeta();


        // Any non-null value counts, so a stored 0 still yields true here. A null meta map or an
        // absent key yields false rather than a failure.
        if (meta == null || (Integer) meta.get("ext_module_in") == null) {
            success.invoke(false);
        } else {
            success.invoke(true);
        }
    }

    @ReactMethod
    @Override
    public void isExtModuleActive(@NonNull String devId, @NonNull Callback success, @NonNull Callback failure) {

        DeviceBean deviceBean = getDeviceBean(devId);

        if (deviceBean == null) {
            WritableMap errorMap = Arguments.createMap();
            errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
            errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
            failure.invoke(errorMap);
            return;
        }
        Map<String, Object> meta = deviceBean.getMeta();

        Integer extModuleIn = null;
        if (meta != null) {
            extModuleIn = (Integer) meta.get("ext_module_in");
        }
        // A device with no ext_module_in value gets failure 1003 here instead of false, which
        // differs from isExtModuleIn.
        if (extModuleIn == null) {
            WritableMap errorMap = Arguments.createMap();
            errorMap.putInt("code", ERROR_NOT_EXT_DEVICE_CODE);
            errorMap.putString("msg", ERROR_NOT_EXT_DEVICE_MSG);
            failure.invoke(errorMap);
            return;
        }
        // Any nonzero value counts as active: 1 gives true and 0 gives false.
        success.invoke(extModuleIn != 0);
    }

    @ReactMethod
    @Override
    public void extModuleOnlineStatus(@NonNull String devId, @NonNull Callback success, @NonNull Callback failure) {

        DeviceBean deviceBean = getDeviceBean(devId);

        if (deviceBean == null) {
            WritableMap errorMap = Arguments.createMap();
            errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
            errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
            failure.invoke(errorMap);
            return;
        }
        // Unlike the other queries, this one reads isCloudOnline, so a device can report local
        // online true here and false, or the reverse.
        success.invoke(deviceBean.isCloudOnline());
    }

    @ReactMethod
    @Override
    public void toDeviceDetailPage(@NonNull String devId, @NonNull Callback success, @NonNull Callback failure) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            WritableMap errorMap = Arguments.createMap();
            errorMap.putInt("code", ERROR_ACTIVITY_NULL_CODE);
            errorMap.putString("msg", ERROR_ACTIVITY_NULL_MSG);
            failure.invoke(errorMap);
            return;
        }
        // The device id is passed to the route as is. Unlike the query methods, this one does not
        // check that the id names a known device.
        Bundle bundle = new Bundle();
        bundle.putString("extra_panel_dev_id", devId);
        // Opens the panel_more route with the device id under extra_panel_dev_id. After the route
        // executes, success is invoked.
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(activity, "panel_more", bundle);
        UrlRouter.execute(urlBuilder);
        success.invoke();
    }
}
