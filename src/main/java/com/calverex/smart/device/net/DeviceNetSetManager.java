/*
 * Reads and changes one device's backup Wi-Fi networks, all through request. request registers a
 * retained-channel listener, then sends a protocol-801 message carrying reqType, a fresh tId and
 * the data. The listener hands the first reply with the same device, tId and respType to a
 * per-call handler. The backups field is the only state shared between calls:
 * getDeviceBackupWiFiList fills it, updateDeviceBackupWiFiList replaces its list once it is set,
 * and both can-checks read it, so the list should be read before asking them.
 */
package com.calverex.smart.device.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A device's backup Wi-Fi networks, asked of the device over its MQTT channel: each request is a message of the
 * Wi-Fi protocol (801) with a reqType and a tId, and the device's reply (respType, tId, data) answers it.
 * The last backup list read or written is kept to tell which networks can be switched to or added.
 */
public class DeviceNetSetManager {
    private static final int PROTOCOL_WIFI = 801;
    /**
     * Static, so it is shared by every instance and tIds stay distinct across devices and requests
     * in the process. The first tId is "net-1".
     */
    private static final AtomicLong SEQ = new AtomicLong();

    private final String devId;
    /**
     * Null until getDeviceBackupWiFiList gets an answer.
     */
    private BackupWifiListInfo backups;

    public DeviceNetSetManager(String devId) {
        this.devId = devId;
    }

    public String getDeviceId() {
        return devId;
    }

    /** A device keeps backup networks when its meta lists them ("backupWifi"). */
    public boolean isSupportBackupNetwork() {
        DeviceBean bean = ThingOSDevice.getDeviceBean(devId);
        return bean != null && bean.getMeta() != null && bean.getMeta().containsKey("backupWifi");
    }

    /** Only a saved backup network (by its hash) of the list last read can be switched to. */
    public boolean canSwitchDeviceWiFi(CurrentWifiInfoBean info) {
        // A null hash, or no list read yet, gives false. So a switch check made before
        // getDeviceBackupWiFiList can never pass.
        if (!isSupportBackupNetwork() || info.hash == null || backups == null || backups.backupList == null) return false;
        for (BackupWifiBean bean : backups.backupList) {
            if (info.hash.equals(bean.hash)) return true;
        }
        return false;
    }

    /** A Wi-Fi network can be added while the list last read has room and does not hold it yet. */
    public boolean canUpdateDeviceBackupWiFiList(CurrentWifiInfoBean info) {
        // A network value other than 0 rules the network out; null and 0 both pass.
        if (!isSupportBackupNetwork() || (info.network != null && info.network != 0)) return false;
        // With no list read yet the answer is true, because no limit or duplicate can be checked.
        if (backups == null || backups.backupList == null) return true;
        for (BackupWifiBean bean : backups.backupList) {
            if (info.hash != null && info.hash.equals(bean.hash)) return false;
        }
        // maxNum is a string parsed on each call. Example: maxNum "3" with two saved networks
        // gives 2 < 3, so true; with three saved it gives false.
        return backups.backupList.size() < Integer.parseInt(backups.maxNum);
    }

    public void getDeviceBackupWiFiList(IThingDataCallback<BackupWifiListInfo> callback) {
        request("backupWifiList", new HashMap<>(), callback, answer -> {
            backups = answer.toJavaObject(BackupWifiListInfo.class);
            callback.onSuccess(backups);
        });
    }

    public void getDeviceCurrentNetInfo(IThingDataCallback<CurrentWifiInfoBean> callback) {
        request("backupWifiInfo", new HashMap<>(), callback, answer -> {
            CurrentWifiInfoBean bean = answer.toJavaObject(CurrentWifiInfoBean.class);
            // Keeps the raw reply next to the typed fields, so keys the bean does not map can
            // still be read.
            bean.originJSONString = answer.toJSONString();
            callback.onSuccess(bean);
        });
    }

    public void switchToBackupWifi(String hash, IThingDataCallback<SwitchWifiResultBean> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("hash", hash);
        switchWifi("backupWifiSwitch", data, callback);
    }

    public void switchToNewWifi(String ssid, String password, IThingDataCallback<SwitchWifiResultBean> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("ssid", ssid);
        data.put("passwd", password);
        switchWifi("backupWifiConnect", data, callback);
    }

    public void updateDeviceBackupWiFiList(List<BackupWifiBean> list, IThingDataCallback<BackupWifiResultBean> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("backupList", list);
        request("backupWifiUpdate", data, callback, answer -> {
            BackupWifiResultBean result = answer.toJavaObject(BackupWifiResultBean.class);
            // resCode 1 is the only success. Any other value goes to onError with the code as text
            // and leaves the kept list unchanged.
            if (result.resCode != 1) {
                callback.onError(String.valueOf(result.resCode), "the device refused the backup list");
                return;
            }
            // Only a list already read is replaced. If backups is null the new list is not kept,
            // and canUpdateDeviceBackupWiFiList still answers true.
            if (backups != null) backups.backupList = list;
            callback.onSuccess(result);
        });
    }

    private void switchWifi(String reqType, Map<String, Object> data, IThingDataCallback<SwitchWifiResultBean> callback) {
        request(reqType, data, callback, answer -> {
            SwitchWifiResultBean result = answer.toJavaObject(SwitchWifiResultBean.class);
            if (result.resCode != 1) {
                callback.onError(String.valueOf(result.resCode), "the device did not join the network");
                return;
            }
            callback.onSuccess(result);
        });
    }

    private interface Answer {
        void on(JSONObject answer);
    }

    /** Sends reqType with data to the device; its reply of the same tId goes to onAnswer, a failed send to callback. */
    private void request(String reqType, Map<String, Object> data, IThingDataCallback<?> callback, Answer onAnswer) {
        IThingMqttChannel channel = ThingHomeSdk.getMqttChannelInstance();
        String tId = "net-" + SEQ.incrementAndGet();
        // Created and registered before the send, so a reply that arrives quickly already has a
        // listener.
        IThingMqttRetainChannelListener listener = new IThingMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean message) {
                // Messages of another protocol or device, or with no data, give null and are
                // ignored. The device's reply sits under data, and its payload under data again.
                JSONObject reply = message.getProtocol() == PROTOCOL_WIFI && devId.equals(message.getDataId()) && message.getData() != null
                        ? message.getData().getJSONObject("data") : null;
                if (reply == null || !tId.equals(reply.getString("tId")) || !reqType.equals(reply.getString("respType"))) return;
                // Unregisters on the first matching reply, so each request reaches its handler at
                // most once.
                channel.unRegisterMqttRetainChannelListener(this);
                JSONObject answer = reply.getJSONObject("data");
                // A reply without inner data is passed on as an empty object, so the handlers'
                // toJavaObject calls get an object and not null.
                onAnswer.on(answer == null ? new JSONObject() : answer);
            }
        };
        channel.registerMqttRetainChannelListener(listener);
        Map<String, Object> message = new HashMap<>();
        message.put("reqType", reqType);
        message.put("tId", tId);
        // Round-trips the map through JSON, so values such as the BackupWifiBean list are sent as
        // JSON objects, not Java objects.
        message.put("data", JSON.parseObject(JSON.toJSONString(data)));
        channel.sendDeviceMqttMessage(devId, message, PROTOCOL_WIFI, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A failed send also removes the listener, so it does not stay registered waiting
                // for this tId.
                channel.unRegisterMqttRetainChannelListener(listener);
                callback.onError(code, error);
            }

            // A successful send only means the message went out; the result arrives through the
            // listener.
            @Override
            public void onSuccess() {
            }
        });
    }
}
