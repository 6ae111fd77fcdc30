/*
 * Drives the BLE link of one device around an OTA upgrade. connect first asks the parent gateway
 * to drop its link to the node, but only when the device has a parent, is online and has a node
 * id. One second later it queues a local scan-and-link task and starts a fresh DeviceOnlineCheck
 * with the caller's callback and timeout. reconnect queues the local link at once, then asks a
 * Wi-Fi parent gateway to connect the node only when the device is not already locally online. BLE
 * and device data come from plugin services looked up on each call, and onDestroy stops the
 * delayed task and the online check.
 */
package com.calverex.smart.ota.biz.controller;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.ota.DeviceOnlineCheck;
import com.calverex.smart.panel.ota.api.IBleDeviceController;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A default implement of {@link IBleDeviceController}.
 *
 */

public class DefaultBleController implements IBleDeviceController {

    /**
     * Default online-check timeout in milliseconds: 60 * 1000 = 60000, one minute.
     */
    public static final int DEFAULT_CHECK_ONLINE_TIMEOUT = 60 * 1000;
    private static final String TAG = DefaultBleController.class.getSimpleName();

    /**
     * Carries the delayed local reconnect posted by connect, which lets onDestroy cancel it by
     * clearing this handler's queue.
     */
    private final SafeHandler mHandler;

    private final String mDevId;

    /**
     * At most one online check is held; connect and onDestroy destroy the previous one before
     * replacing or dropping it.
     */
    private DeviceOnlineCheck deviceOnlineCheck;

    private final int mOnlineCheckTimeout;

    /**
     * Filled lazily by getBluetoothAdapter and reused afterwards.
     */
    private BluetoothAdapter mBluetoothAdapter;


    public DefaultBleController(String mDevId) {
        this(mDevId, DEFAULT_CHECK_ONLINE_TIMEOUT);
    }

    public DefaultBleController(String mDevId, int mOnlineCheckTimeout) {
        this.mDevId = mDevId;
        this.mOnlineCheckTimeout = mOnlineCheckTimeout;
        mHandler = new SafeHandler();
    }

    /**
     * Returns null when the BLE plugin service is not available, so every caller must check before
     * use.
     */
    private IThingBleManager getBleManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getThingBleManager();
    }

    @SuppressLint("MissingPermission")
    private int getBluetoothState() {
        // Starts at 0, which never equals STATE_ON, so a missing adapter or an exception from
        // getState makes isBleEnabled return false.
        int state = 0;
        try{
            BluetoothAdapter adapter = getBluetoothAdapter();
            if(adapter != null){
                state = adapter.getState();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Looks the device up in the plugin's device list cache; returns null when the device plugin
     * is missing.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDev(devId);
    }

    private void reconnectBleDeviceLocal() {
        // The single id is wrapped in a list and serialized by fastjson, so an id d1 goes out as
        // the JSON array string ["d1"].
        List<String> ids = new ArrayList<>();
        ids.add(mDevId);
        // getBleManager repeats the plugin lookup on every call, so this check and the call below
        // use two separate lookups.
        if (getBleManager() == null) {
            return;
        }
        getBleManager().addScanLinkTaskIds(JSON.toJSONString(ids));
    }

    /**
     * Posted through mHandler so that onDestroy can cancel the reconnect before the delay has run
     * out.
     */
    private void reconnectBleDeviceLocalAfter(int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnectBleDeviceLocal();
            }
        }, delay);
    }

    /**
     * Asks the parent gateway to connect the BLE node, returning quietly at the first unmet
     * condition: the device is cached, the BLE manager exists, the device is not already locally
     * online, its node id is non-empty, and its parent is cached, has Wi-Fi and is online.
     */
    private void reconnectBleGateway() {
        DeviceBean devInfo = getDeviceBean(mDevId);
        if (devInfo == null) {
            return;
        }

        if (getBleManager() == null) {
            return;
        }
        // A device already online over local BLE needs no gateway link.
        if (getBleManager().isBleLocalOnline(mDevId)) {
            return;
        }

        String nodeId = devInfo.getNodeId();
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        DeviceBean wifiDevBean = getDeviceBean(devInfo.getParentId());
        if (wifiDevBean == null) {
            return;
        }
        if (wifiDevBean.getProductBean() == null || !wifiDevBean.getProductBean().hasWifi()) {
            return;
        }
        if (!wifiDevBean.getIsOnline()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(nodeId);
        HashMap<String, Object> map = new HashMap<>();
        // Node ids rather than device ids go to the gateway, as a JSON array string under
        // key_nodeId_list.
        map.put("key_nodeId_list", JSON.toJSONString(ids));
        BleGatewayService service = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
        if (service != null) {
            // Both callback methods are empty, so the outcome of the gateway request is not acted
            // on here.
            service.sendGatewayConnectTask(wifiDevBean.getDevId(), map, new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void connect(OnlineCheckCallback callback) {
        L.d(TAG, "reconnectBleDeviceAfterUpdate: device id =  " + mDevId);

        DeviceBean device = getDeviceBean(mDevId);
        if (device == null) {
            return;
        }
        // Only a device that has a parent, is online and has a node id gets the gateway disconnect
        // request before the local link is queued.
        if (!TextUtils.isEmpty(device.getParentDevId()) &&
                device.getIsOnline() &&
                !TextUtils.isEmpty(device.getNodeId())) {
            DeviceBean wifiDevBean = getDeviceBean(device.getParentDevId());
            if (wifiDevBean != null) {
                List<String> ids = new ArrayList<>();
                ids.add(device.getNodeId());
                HashMap<String, Object> map = new HashMap<>();
                map.put("key_nodeId_list", JSON.toJSONString(ids));
                BleGatewayService service = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
                if (service != null) {
                    service.sendGatewayDisconnectTask(wifiDevBean.getDevId(), map, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d(TAG, "sendGatewayConnectTask onError() called " +
                                    " code = [" + code + "]," +
                                    " error = [" + error + "]");
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "sendGatewayConnectTask onSuccess: ");
                        }
                    });
                }
            }
        }
        // The local scan-link runs one second after the disconnect request is sent; the delay is
        // fixed and does not wait for that asynchronous request's result.
        reconnectBleDeviceLocalAfter(1000);

        // The earlier check is destroyed first, so this controller never keeps two checks
        // reporting at once.
        if (null != deviceOnlineCheck) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }

        deviceOnlineCheck = new DeviceOnlineCheck();
        deviceOnlineCheck.checkoutLocalOnline(mOnlineCheckTimeout, mDevId, callback);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        if(null == mBluetoothAdapter) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    @Override
    public boolean isBleEnabled() {
        // True only when the adapter reports STATE_ON; the off, turning-on and turning-off states
        // all count as disabled.
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    @Override
    public boolean isBleLocalOnline() {
        IThingBleManager manager = getBleManager();
        // False both when the BLE plugin is unavailable and when the manager reports the device as
        // not locally online.
        return manager != null && manager.isBleLocalOnline(mDevId);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending delayed reconnect and destroys any running deviceOnlineCheck.
        mHandler.removeCallbacksAndMessages(null);
        if (null != deviceOnlineCheck) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
    }

    @Override
    public void reconnect() {
        // Unlike connect, there is no delay and no gateway disconnect: the local link is queued at
        // once, then the gateway connect is tried.
        reconnectBleDeviceLocal();
        reconnectBleGateway();
    }
}
