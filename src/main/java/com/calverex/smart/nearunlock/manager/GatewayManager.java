/*
 * Checks whether a sub-device is reachable through an online gateway and asks that gateway to drop
 * the device's BLE connection. disConnectGateway sends the request only when MQTT reports a real
 * connection; otherwise it starts a raw connect and sends nothing in that call.
 * realDisConnectGateWay resolves the parent gateway and sends the node id through
 * BleGatewayService. On success it records the disconnected state in SettingValues for the device.
 */
package com.calverex.smart.nearunlock.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public enum GatewayManager {
    INSTANCE;

    private static final String TAG = "Geofence";

    public boolean checkIsConnectedGateWay(String devId) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        boolean result = false;
        // True only when all of these hold: the device has a parent id, the parent bean exists and
        // is online, and the device itself is cloud online; any missing bean gives false.
        if (deviceBean != null
                && !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            DeviceBean deviceBeanParent = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            if (deviceBeanParent != null && deviceBeanParent.getIsOnline() && deviceBean.isCloudOnline()) {
                result = true;
            }
        }
        return result;
    }


    public void disConnectGateway(final DeviceBean deviceBean) {
        IThingMqttPlugin iThingMqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (iThingMqttPlugin != null) {
            IMqttServer iMqttServer = iThingMqttPlugin.getMqttServerInstance();
            if (iMqttServer != null) {
                // Only a real MQTT connection leads to the disconnect task; after rawConnect the
                // request is not retried here, so another call is needed to send it.
                if (iMqttServer.isRealConnect()) {
                    realDisConnectGateWay(deviceBean);
                } else {
                    iMqttServer.rawConnect();
                    L.e("Geofence", "addScanFilterLogic: rawConnect");
                }
            } else {
                L.e("Geofence", "iMqttServer is null");
            }
        } else {
            L.e("Geofence", "IThingMqttPlugin is null: ");
        }
    }

    public void realDisConnectGateWay(final DeviceBean deviceBean) {
        if (deviceBean == null) {
            L.e("Geofence", "disConnectGateWay-deviceBean is null: ");
            return;
        }
        DeviceBean gwDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
        if (gwDeviceBean != null) {
            List<String> offList = new ArrayList<>();
            // The list holds only this device's node id and is sent as a JSON string, so a node id
            // n1 becomes ["n1"] under key_nodeId_list.
            offList.add(deviceBean.getNodeId());
            HashMap<String, Object> param = new HashMap<>();
            param.put("key_nodeId_list", JSON.toJSONString(offList));
            BleGatewayService service = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
            // If no BleGatewayService is registered, nothing is sent and nothing is logged.
            if (service != null) {
                service.sendGatewayDisconnectTask(gwDeviceBean.getDevId(), param, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e("Geofence", "sendGatewayDisconnectTask onError() called " +
                                " code = [" + code + "], error = [" + error + "]");
                    }

                    @Override
                    public void onSuccess() {
                        // The flag is set only on success and is keyed by the device's id, not the
                        // gateway's.
                        SettingValues.newInstance(deviceBean.getDevId())
                                .setDisGatewayStatus(true);
                        L.e("Geofence", "sendGatewayDisconnectTask onSuccess: ");
                    }
                });
            }
        } else {
            L.i("Geofence", "device: " + deviceBean.getName() + " has no parentId.");
        }
    }
}
