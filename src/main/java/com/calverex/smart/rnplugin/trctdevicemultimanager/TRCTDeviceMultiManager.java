/*
 * Bridges a device service to React Native so JS can watch several devices at once and publish
 * data points to several devices in one call. registerDeviceListStatus fills mDevList and
 * registers this object as both device and group listener. The device callbacks then drop ids not
 * in mDevList, read the cached DeviceBean and emit an onDevInfoUpdate event to JS. mDeviceService
 * is looked up again by each bridge method and kept so onHostDestroy can unregister; the group
 * callbacks do nothing.
 */
package com.calverex.smart.rnplugin.trctdevicemultimanager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TRCTDeviceMultiManager extends ReactContextBaseJavaModule implements ITRCTDeviceMultiManagerSpec, OnDeviceStatusListener, OnGroupStatusListener, LifecycleEventListener {

    public static final String NAME = "TYRCTDeviceMultiManager";
    /**
     * Reassigned by each bridge method from the service lookup and may be null; onHostDestroy
     * unregisters through whichever service was found last.
     */
    private AbsDeviceService mDeviceService;

    /**
     * Device ids whose changes are forwarded to JS. Register replaces the list, unregister trims
     * it and host destroy clears it. Duplicates from the JS array are kept, and remove drops one
     * occurrence per id passed.
     */
    private List<String> mDevList = new ArrayList();


    public TRCTDeviceMultiManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }


    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostDestroy() {
        mDevList.clear();
        if (mDeviceService != null) {
            mDeviceService.unregisterClientStatusListener(this, this);
        }
    }

    @Override
    public void onDpUpdate(long groupId, String dpStr) {

    }

    /**
     * Status, info and dp changes all lead to the same full snapshot of the device, and only for
     * ids in mDevList.
     */
    @Override
    public void onStatusChanged(@NonNull String devId, boolean online) {
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    @Override
    public void onDevInfoUpdate(@NonNull String devId) {
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    @Override
    public void onDpUpdate(@NonNull String devId, @NonNull String dpStr) {
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    /**
     * Builds a snapshot of the device from the core cache and emits it; when the cache has no bean
     * for devId, an empty map is still emitted.
     */
    private void updateDevInfo(String devId) {

        WritableMap item = Arguments.createMap();
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);

        if (null != deviceBean) {
            item.putString("devId", deviceBean.getDevId());
            item.putString("name", deviceBean.getName());
            item.putString("iconUrl", deviceBean.getIconUrl());
            item.putMap("dps", TRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));
            item.putArray("schema", TRCTCommonUtil.schemaParseToWritableArray(deviceBean.getSchemaMap()));
            item.putBoolean("isOnline", deviceBean.getIsOnline());
            // WritableMap has no long setter, so the time value is sent as a double.
            item.putDouble("activeTime",deviceBean.getTime());
        }
        onDevInfoUpdate(item);
    }

    @Override
    public void onDevInfoUpdate(ReadableMap devInfo) {
        // JS listeners receive this through RCTDeviceEventEmitter and subscribe by the event name
        // onDevInfoUpdate.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDevInfoUpdate", devInfo);
        }
    }

    @Override
    @ReactMethod
    public void putDpWithList(ReadableArray cmdList, Callback successcallback, Callback failurecallback) {
        int size = cmdList.size();

        // Lists act as reply counters because the anonymous callbacks can only capture effectively
        // final locals; only their sizes matter.
        List<Integer> putSuccessSize = new ArrayList();
        List<Integer> putFailureSize = new ArrayList();

        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceService.class.getName());

        // Without the service neither callback is invoked, so the JS caller gets no reply.
        if (mDeviceService == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ReadableMap item = cmdList.getMap(i);
            String devId = item.getString("devId");
            ReadableMap dps = item.getMap("dps");

                // The dps map of each command is serialized to a JSON string and published
                // separately for its devId.
                mDeviceService.publishDps(devId, JSON.toJSONString(dps.toHashMap()), new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        // Only the first error reaches failurecallback, carrying the second error
                        // argument; later errors are counted but not reported.
                        putFailureSize.add(0);
                        if (putFailureSize.size() == 1) {
                            failurecallback.invoke(s1);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // report success once, when the last publish has succeeded
                        if (putSuccessSize.size() == size - 1) {
                            successcallback.invoke();
                        }
                        // The check runs before add, so with size 3 the third success sees a count
                        // of 2 and fires. Any error keeps the success count below size, and an
                        // empty cmdList invokes neither callback.
                        putSuccessSize.add(0);
                    }
                });

        }
    }

    @Override
    @ReactMethod
    public void registerDeviceListStatus(ReadableArray devIds, Callback callback) {
        if (devIds == null) {
            return;
        }

        // The list is cleared before the empty check, so an empty array stops forwarding without
        // registering and without invoking callback.
        mDevList.clear();
        if (devIds.size() > 0) {
            for (int i = 0; i < devIds.size(); i++) {
                String devId = devIds.getString(i);
                mDevList.add(devId);
            }
        } else {
            return;
        }
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceService.class.getName());

        if (mDeviceService == null) {
            return;
        }
        // The same object serves as device and group listener.
        mDeviceService.registerClientStatusListener(this, this);
        callback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
    }

    @Override
    @ReactMethod
    public void unRegisterDeviceListStatus(ReadableArray devIds, Callback callback) {
        if (devIds == null || devIds.size() == 0) {
            return;
        }

        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceService.class.getName());

        // Ids leave mDevList before the service check, so they are removed even if the lookup
        // fails.
        for (int i = 0; i < devIds.size(); i++) {
            String devId = devIds.getString(i);
            mDevList.remove(devId);
        }

        if (mDeviceService == null) {
            return;
        }

        // The listener is unregistered as a whole, so ids still in mDevList get no more events
        // until registerDeviceListStatus runs again.
        mDeviceService.unregisterClientStatusListener(this, this);
        callback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
    }
}
