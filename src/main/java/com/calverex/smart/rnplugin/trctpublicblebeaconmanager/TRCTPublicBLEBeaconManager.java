/*
 * Bridges React Native calls to the BLE beacon plugin and to per-device fence settings. JS methods
 * look devices up in the device cache, start or stop beacon scans through getBeaconManager, read
 * the live RSSI, and read or write fence options held by BeaconTriggerHandlerManager. Scans
 * started here are tracked in devIdSet so that onHostDestroy can stop whatever is still running.
 * While the host is resumed, the module is registered as an exit listener, and each onExit call is
 * sent to JS as a postNotifyWhenLeaveBeaconFence event.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconTriggerHandlerManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.ExitCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * ThingBLE Beacon
 */
public class TRCTPublicBLEBeaconManager extends ReactContextBaseJavaModule implements ITRCTPublicBLEBeaconManagerSpec, LifecycleEventListener, ExitCallback {

  private final static String TAG = "TRCTPublicBLEBeaconManager";

  private static final String DEVID = "devId";
  /**
   * The four fence keys are emitted by readBeaconFenceConfig and read by writeBeaconFenceConfig
   * under the same names, so JS uses one set of names in both directions.
   */
  private static final String beaconFenceRssi = "beaconFenceRssi";
  private static final String isOpenEventWhenApproachingBeaconFence = "isOpenEventWhenApproachingBeaconFence";
  private static final String isOpenEventWhenLeaveBeaconFence = "isOpenEventWhenLeaveBeaconFence";
  private static final String isOpenNotifyWhenLeaveBeaconFence = "isOpenNotifyWhenLeaveBeaconFence";
  private static final String ISOPEN = "isOpen";
  private static final String MINSIGNAL = "minSignal";

  /**
   * Holds the device ids whose scan was started here and not yet stopped. Because it is a set,
   * starting one id twice keeps a single entry, so one stop removes it. Only onHostDestroy reads
   * it in bulk.
   */
  private final Set<String> devIdSet = new ArraySet<>();

  public TRCTPublicBLEBeaconManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Returns null when no IThingBlePlugin service is registered. The scan methods below do not
   * check for null, so the resulting NullPointerException lands in their catch blocks and is
   * reported as a failure.
   */
  public static IThingBeaconManager getBeaconManager() {
    IThingBlePlugin iThingBluetooth = PluginManager.service(IThingBlePlugin.class);
    if (iThingBluetooth != null) {
      return iThingBluetooth.getThingBeaconManager();
    }

    return null;
  }


  @Override
  public void initialize() {
    // Without this registration, onHostResume, onHostPause and onHostDestroy are never called on
    // this module.
    getReactApplicationContext().addLifecycleEventListener(this);
    // The fences follow the home's beacon devices from the first beacon module on (nothing else starts them).
    BeaconFenceManager.INSTANCE.initDeviceListener();
  }

  @Override
  @ReactMethod
  public void bluetoothCapabilityOfBLEBeacon(String devId, Callback callback) {
    // The capability flag is read from the cached device's business properties. An unknown id, or
    // properties that are not loaded yet, answer false rather than an error.
    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    if (null != deviceBean && null != deviceBean.getDeviceBizPropBean()) {
      boolean isBeaconCap = ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 2);
      L.d(TAG, String.format("devId: %s, isBeaconCap: %b", devId, isBeaconCap));
      if (null != callback) {
        callback.invoke(isBeaconCap);
      }
    } else {
      L.w(TAG, String.format("devId: %s is not exist or deviceBizPropBean not ready yet!", devId));
      if (null != callback) {
        callback.invoke(false);
      }
    }
  }

  @Override
  @ReactMethod
  public void getCurrentBluetoothSignalRSSI(String devId, Callback successCallback, Callback failureCallback) {
    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);

    if (null != deviceBean) {
      // Only a device reported online over BLE is asked for its RSSI. An unknown device, a
      // BLE-offline device or a missing plugin all end in failureCallback(false).
      Boolean isBleOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
      if (isBleOnline) {
        IThingBlePlugin iThingBluetooth = PluginManager.service(IThingBlePlugin.class);
        if (iThingBluetooth == null) {
          failureCallback.invoke(false);
          return;
        }
        // The result arrives asynchronously through BleRssiListenerCallback, which invokes one of
        // the two callbacks.
        iThingBluetooth.getThingBleManager().readBleRssi(devId, new BleRssiListenerCallback(successCallback, failureCallback));
      } else {
        failureCallback.invoke(false);
      }
    } else {
      failureCallback.invoke(false);
    }


  }


  /**
   * Adapts the plugin's RSSI listener to the two JS callbacks: success receives the integer RSSI,
   * and failure receives false.
   */
  public static class BleRssiListenerCallback implements BleRssiListener {
    Callback success;
    Callback failure;

    public BleRssiListenerCallback(Callback success, Callback failure) {
      this.success = success;
      this.failure = failure;
    }

    @Override
    public void onResult(boolean isSuccess, int rssi) {
      if (isSuccess) {
        success.invoke(rssi);
      } else {
        failure.invoke(false);
      }
    }
  }


  @Override
  public void postNotifyWhenLeaveBeaconFence(ReadableMap carrier) {

  }

  // ---------------------------  onResume/onPause/onCatalystInstanceDestroy  ---------------------------------

  @Override
  public void onHostResume() {
    L.d(TAG, "onHostResume");
    // Registration is undone in onHostPause, so this module is listed as an exit listener only
    // while the host is in the foreground.
    BeaconTriggerHandlerManager.INSTANCE.registerExitListener(this);
  }

  @Override
  public void onHostPause() {
    L.d(TAG, "onHostPause");
    BeaconTriggerHandlerManager.INSTANCE.unRegisterExitListener(this);
  }

  @Override
  public void onHostDestroy() {
    L.d(TAG, "onHostDestroy");
    try {
      // Stops every scan still tracked, in one call. The set is copied into a list because the
      // beacon manager takes a List. Errors, including a missing plugin, are only logged.
      if (null != this.devIdSet && !this.devIdSet.isEmpty()) {
        L.d(TAG, "stopScanBeacon, size: " + this.devIdSet.size());
        List<String> devIdList = new ArrayList<>();
        devIdList.addAll(this.devIdSet);
        getBeaconManager().stopScanBeacon(Collections.unmodifiableList(devIdList));
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
    }
  }

  @Override
  public void onCatalystInstanceDestroy() {
    L.d(TAG, "onCatalystInstanceDestroy");
  }

  @Override
  public String getName() {
    // JS looks the module up by this string, not by the class name.
    return "TYRCTPublicBLEBeaconManager";
  }


  @Override
  @ReactMethod
  public void readBeaconFenceConfig(String devId, Callback successCallback, Callback failureCallback) {
    // A null or empty id fails at once with false. Otherwise the success callback gets a map
    // holding all four fence keys for that id.
    if (TextUtils.isEmpty(devId)) {
      failureCallback.invoke(false);
      return;
    }

    WritableMap writableMap = Arguments.createMap();

    int configRssi = BeaconTriggerHandlerManager.INSTANCE.getConfigRssi(devId);
    writableMap.putInt(beaconFenceRssi, configRssi);
    boolean isOpenEventApproaching = BeaconTriggerHandlerManager.INSTANCE.getIsOpenEventApproaching(devId);
    writableMap.putBoolean(isOpenEventWhenApproachingBeaconFence, isOpenEventApproaching);
    boolean isOpenEventLeave = BeaconTriggerHandlerManager.INSTANCE.getIsOpenEventLeave(devId);
    writableMap.putBoolean(isOpenEventWhenLeaveBeaconFence, isOpenEventLeave);
    boolean isOpenNotify = BeaconTriggerHandlerManager.INSTANCE.getIsOpenNotify(devId);
    writableMap.putBoolean(isOpenNotifyWhenLeaveBeaconFence, isOpenNotify);

    successCallback.invoke(writableMap);
  }

  @Override
  @ReactMethod
  public void startBLEScanBeacon(String devId, Callback successCallback, Callback failureCallback) {
    L.d(TAG, String.format("startBLEScanBeacon invoke, devID: %s ", devId));

    try {
      List<String> devIdList = new ArrayList<>();
      devIdList.add(devId);
      getBeaconManager().startScanBeacon(Collections.unmodifiableList(devIdList));
      // The id is tracked only after startScanBeacon returns, so a start that throws is not
      // stopped again on destroy.
      this.devIdSet.add(devId);
      if (null != successCallback) {
        successCallback.invoke(true);
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
      if (null != failureCallback) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 1001);
        errorMap.putString("msg", "startBLEScanBeacon failed!");
        failureCallback.invoke(errorMap);
      }
    }
  }

  @Override
  @ReactMethod
  public void stopBLEScanBeacon(String devId, Callback successCallback, Callback failureCallback) {
    L.d(TAG, String.format("stopBLEScanBeacon invoke, devID: %s ", devId));

    try {
      List<String> devIdList = new ArrayList<>();
      devIdList.add(devId);
      getBeaconManager().stopScanBeacon(Collections.unmodifiableList(devIdList));
      // The id is removed only after a successful stop. If stopScanBeacon throws, the id stays
      // tracked and onHostDestroy tries to stop it again.
      this.devIdSet.remove(devId);
      if (null != successCallback) {
        successCallback.invoke(true);
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
      if (null != failureCallback) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 1002);
        errorMap.putString("msg", "stopBLEScanBeacon failed!");
        failureCallback.invoke(errorMap);
      }
    }

  }

  @Override
  @ReactMethod
  public void writeBeaconFenceConfig(ReadableMap writableNativeMap, Callback successCallback, Callback failureCallback) {

    if (null == writableNativeMap) {
      failureCallback.invoke(false);
      return;
    }

    if (!writableNativeMap.hasKey(DEVID)) {
      failureCallback.invoke(false);
      return;
    }

    String devId = writableNativeMap.getString(DEVID);

    if (TextUtils.isEmpty(devId)) {
      failureCallback.invoke(false);
      return;
    }

    // Each fence field is written only when its key is present, so a partial map updates just
    // those fields. For example, {devId: "a", beaconFenceRssi: -70} changes only the RSSI for "a"
    // and leaves its three switches as they were.
    if (writableNativeMap.hasKey(beaconFenceRssi)) {
      BeaconTriggerHandlerManager.INSTANCE.setConfigRssi(devId, writableNativeMap.getInt(beaconFenceRssi));
    }

    if (writableNativeMap.hasKey(isOpenEventWhenApproachingBeaconFence)) {
      BeaconTriggerHandlerManager.INSTANCE.setIsOpenEventApproaching(devId, writableNativeMap.getBoolean(isOpenEventWhenApproachingBeaconFence));
    }

    if (writableNativeMap.hasKey(isOpenEventWhenLeaveBeaconFence)) {
      BeaconTriggerHandlerManager.INSTANCE.setIsOpenEventLeave(devId, writableNativeMap.getBoolean(isOpenEventWhenLeaveBeaconFence));
    }

    if (writableNativeMap.hasKey(isOpenNotifyWhenLeaveBeaconFence)) {
      BeaconTriggerHandlerManager.INSTANCE.setIsOpenNotify(devId, writableNativeMap.getBoolean(isOpenNotifyWhenLeaveBeaconFence));
    }

    // Success is posted to the UI thread, so it reaches JS after this method returns. The settings
    // are already stored by then.
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        successCallback.invoke(true);
      }
    });
  }

  @Override
  public void onExit(String text) {
    // Forwards the exit text as {text} on the postNotifyWhenLeaveBeaconFence device event. JS must
    // subscribe to that event name to receive it.
    WritableMap params = Arguments.createMap();
    params.putString("text", text);
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("postNotifyWhenLeaveBeaconFence", params);
  }


}
