/*
 * Starts and stops beacon scans for device ids on request from JavaScript, using a beacon manager
 * taken from the BLE plugin, and tracks which ids it has started. Each successful start adds the
 * id to devIdSet and each successful stop removes it, so the set holds the scans still running.
 * The module registers itself as a lifecycle listener in initialize. When the host is destroyed,
 * it stops every id left in the set with one call. Pause and resume only log.
 */
package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import android.os.Build;
import android.util.ArraySet;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TRCTBeaconScanAdvManager extends ReactContextBaseJavaModule implements ITRCTBeaconScanAdvManagerSpec, LifecycleEventListener {

    private static final String TAG = "TRCTBeaconScanAdvManager";

    /**
     * Cached plugin reference, looked up lazily in getBeaconManager and reused once found.
     */
    private IThingBlePlugin blePlugin;

    /**
     * Ids whose scan was started and not yet stopped through this module. The set ignores
     * duplicates, so starting the same id twice leaves one entry.
     */
    private final Set<String> devIdSet = new ArraySet<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    public TRCTBeaconScanAdvManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns null when no plugin implementation is available. Because blePlugin then stays null,
     * the lookup is tried again on every call until it succeeds.
     */
    private IThingBeaconManager getBeaconManager() {

        if (blePlugin == null) {
            blePlugin = PluginManager.service(IThingBlePlugin.class);
        }
        if (blePlugin != null) {
            return blePlugin.getThingBeaconManager();
        } else {

            return null;
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "TYRCTBeaconScanAdvManager";
    }

    @Override
    public void initialize() {
        // Without this registration, onHostDestroy would not run and leftover scans would not be
        // stopped.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostDestroy() {

        L.d(TAG, "onHostDestroy");

        try {
            IThingBeaconManager beaconManager = getBeaconManager();
            if (beaconManager == null) {
                return;
            }
            if (devIdSet == null || devIdSet.isEmpty()) {
                return;
            }
            L.d(TAG, "stopScanBeacon, size: " + devIdSet.size());
            // The set is copied into a list because stopScanBeacon takes a List. With ids A and B
            // tracked, one call stops both.
            List<String> devIdList = new ArrayList<>();
            devIdList.addAll(devIdSet);
            beaconManager.stopScanBeacon(Collections.unmodifiableList(devIdList));

        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }


    }

    @Override
    public void onHostPause() {
        L.d(TAG, "onHostPause");
    }

    @Override
    public void onHostResume() {
        L.d(TAG, "onHostResume");
    }

    @Override
    @ReactMethod
    public void startScanShareBeacon(@NonNull String devId, @NonNull Callback successCallback, @NonNull Callback failCallback) {
        L.d(TAG, String.format("startScanShareBeacon invoke, devID: %s ", devId));

        IThingBeaconManager beaconManager = getBeaconManager();
        if (beaconManager == null) {
            L.w(TAG, "IThingBeaconManager is null");
            // A missing manager fails with a plain string, while an exception thrown below fails
            // with a map holding code 1001.
            failCallback.invoke("IThingBeaconManager is null");
            return;
        }
        try {
            List<String> devIdList = new ArrayList<>();
            devIdList.add(devId);
            beaconManager.startScanBeacon(Collections.unmodifiableList(devIdList));
            // The id is recorded only after startScanBeacon returns without throwing, so a failed
            // start is not included in the stop on destroy.
            devIdSet.add(devId);
            if (successCallback != null) {
                successCallback.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failCallback != null) {
                WritableMap errorMap = Arguments.createMap();
                errorMap.putInt("code", 1001);
                errorMap.putString("msg", "startScanShareBeacon failed!");
                failCallback.invoke(errorMap);
            }
        }

    }

    @Override
    @ReactMethod
    public void stopScanShareBeacon(@NonNull String devId, @NonNull Callback successCallback, @NonNull Callback failCallback) {
        L.d(TAG, String.format("stopScanShareBeacon invoke, devID: %s ", devId));
        IThingBeaconManager beaconManager = getBeaconManager();
        if (beaconManager == null) {
            L.w(TAG, "IThingBeaconManager is null");
            failCallback.invoke("IThingBeaconManager is null");
            return;
        }

        try {
            List<String> devIdList = new ArrayList<>();
            devIdList.add(devId);
            beaconManager.stopScanBeacon(Collections.unmodifiableList(devIdList));
            // Removal happens only after a successful stop. Removing an id that was never started
            // leaves the set unchanged.
            devIdSet.remove(devId);
            if (successCallback != null) {
                successCallback.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failCallback != null) {
                WritableMap errorMap = Arguments.createMap();
                // Code 1002 tells a stop failure apart from the 1001 start failure.
                errorMap.putInt("code", 1002);
                errorMap.putString("msg", "stopScanShareBeacon failed!");
                failCallback.invoke(errorMap);
            }
        }

    }

}
