/*
 * Watches beacon signal strength for registered device ids and reports a fence leave through
 * BeaconFenceLeaveCallback after repeated weak readings. The constructor gets the beacon filter
 * from the Bluetooth service plugin and registers a listener that feeds the RSSI of each received
 * beacon to every registered device through receiveBeaconSignal. Per-device settings (notify
 * switch, leave and approach switches, RSSI threshold) live in an MMKV store named BEACON_DATA,
 * each keyed by a prefix followed directly by the device id.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.beacon;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.bluet.api.IBeaconFilterManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunibluetoothmanager.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * beacon 围栏
 */
public class BeaconFenceManager {

    private static final String TAG = "BeaconFenceManager";


    private MMKVManager mmkv;

    /**
     * Ids that receive beacon readings; registerBeaconFenceEvent adds an id only if it is not
     * already present.
     */
    private List<String> deviceList = new ArrayList<>();

    private IBeaconFilterManager beaconFilterManager;

    /**
     * Count of consecutive out-of-band readings per device; it is set to 0 when a device first
     * appears in beaconDeviceSignal, so the later get calls in receiveBeaconSignal find a value.
     */
    private ConcurrentHashMap<String, Integer> receiveCount = new ConcurrentHashMap<>();

    /**
     * Last RSSI seen per device id, compared with the next reading.
     */
    private Map<String, Integer> beaconDeviceSignal;

    private BeaconFenceLeaveCallback callback;

    public BeaconFenceManager(BeaconFenceLeaveCallback callback) {
        // If the Bluetooth service plugin is absent, beaconFilterManager stays null and
        // initListener registers nothing.
        IThingBlueServicePlugin service = PluginManager.service(IThingBlueServicePlugin.class);
        if (service != null) {
            beaconFilterManager = service.getBeaconFilterManager();
        }
        this.callback = callback;
        mmkv = new MMKVManager(ThingSdk.getApplication(), "BEACON_DATA", false);
        beaconDeviceSignal = new ConcurrentHashMap<>();
        initListener();
    }

    public void registerBeaconFenceEvent(String devId) {
        if (!deviceList.contains(devId)) {
            deviceList.add(devId);
        }
    }

    public void unregisterBeaconFenceEvent(String devId) {
        deviceList.remove(devId);
    }

    public void initListener() {
        if (beaconFilterManager != null) {
            beaconFilterManager.registerBeaconReceiveOnApplicationCreate((ScanDeviceResult beacon) -> {
                for (String devId : deviceList) {
                    // The device is looked up in the device list cache on each reading, and a null
                    // bean is ignored by receiveBeaconSignal.
                    IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
                    if (service != null) {
                        DeviceBean dev = service.getDevListCacheManager().getDev(devId);
                        receiveBeaconSignal(dev,beacon.getRssi());
                    }
                }

            });
        }
    }

    /**
     * Uses a band of 5 around the configured threshold, and a reading counts only when it and the
     * previous reading lie outside the band on the same side. With the default -70, readings -80,
     * -80, -80, -80 give counts 0 (first sighting), 1, 2 and 3, and the fourth triggers exit and
     * resets the count to 0.
     */
    public void receiveBeaconSignal(DeviceBean devBean, int rssi) {
        if (devBean == null) {
            return;
        }
        String devId = devBean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        int configRssi = getConfigRssi(devId);
        if (beaconDeviceSignal.containsKey(devId)) {
            // Strong readings above threshold + 5 are counted the same way, but reaching 3 only
            // resets the count, with no callback.
            if (rssi > configRssi + 5) {
                if (beaconDeviceSignal.get(devId) > configRssi + 5) {
                    receiveCount.put(devId, receiveCount.get(devId) + 1);
                } else {
                    receiveCount.put(devId, 0);
                }
                if (receiveCount.get(devId) >= 3) {
                    receiveCount.put(devId, 0);
                }
            } else if (rssi < configRssi - 5) {
                if (beaconDeviceSignal.get(devId) < configRssi - 5) {
                    receiveCount.put(devId, receiveCount.get(devId) + 1);
                } else {
                    receiveCount.put(devId, 0);
                }
                if (receiveCount.get(devId) >= 3) {
                    exit(devBean);
                    receiveCount.put(devId, 0);
                }
            }
        } else {
            receiveCount.put(devId, 0);
        }
        // Readings inside the band change no count but still become the stored previous value, so
        // the next weak reading restarts the count at 0.
        beaconDeviceSignal.put(devId, rssi);
    }

    private void exit(DeviceBean device) {
        // A device that has never been set is notified, and getIsOpenNotify reports it as on.
        if (mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + device.devId, true)) {
            // The message is a string resource formatted with the device name.
            callback.onLeave(device.devId, ThingSdk.getApplication().getApplicationContext().getString(R.string.thing_ble_beacon_fence_leave, device.getName()));
        }
    }

    public boolean getIsOpenNotify(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true);
    }

    public void setIsOpenNotify(String devId, boolean isOpenNotify) {
        mmkv.putBoolean("BEACON_IS_OPEN_NOTIFY" + devId, isOpenNotify);
    }

    public void setIsOpenEventLeave(String devId, boolean isOpenEvent) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, isOpenEvent);
    }

    /**
     * The leave and approach switches default to true; only the notify switch is read inside this
     * class.
     */
    public boolean getIsOpenEventLeave(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, true);
    }

    public void setIsOpenEventApproaching(String devId, boolean isOpenEvent) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, isOpenEvent);
    }

    public boolean getIsOpenEventApproaching(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, true);
    }

    /**
     * Falls back to -70 when no threshold has been saved for the device.
     */
    public int getConfigRssi(String devId) {
        return mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);
    }

    public void setConfigRssi(String devId, int rssi) {
        mmkv.putInt("BEACON_OPEN_RSSI" + devId, rssi);
    }

    public interface BeaconFenceLeaveCallback {
        void onLeave(String devId, String message);
    }
}
