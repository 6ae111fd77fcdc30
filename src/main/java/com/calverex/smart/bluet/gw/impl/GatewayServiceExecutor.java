/*
 * Builds gateway sub-device commands and sends them to the gateway device over the SDK's MQTT
 * channel. Every command is a map with code 100 and a data map whose type is CONNECT, DISCONNECT
 * or HEARTBEAT, sent with protocol 28. Connect and disconnect also need a node id list read from
 * params, and they fail through the callback when that list is missing or empty. Parsing errors
 * are only printed, so a bad list value ends in the same empty-list error.
 */
package com.calverex.smart.bluet.gw.impl;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * <p>
 * Detail description：命令执行
 */
public enum GatewayServiceExecutor  {
    INSTANCE;

    private static final String TAG = "GatewayServiceExecutor";

    private static final int HEART_BEAT_TIME = 60 * 1000;

    /**
     * Protocol number passed to sendDeviceMqttMessage for every command in this class.
     */
    public static final int MQTT_PROTOCOL_RAW = 28;

    /**
     * 发送网关子设备连接指令
     *
     * @param devId devId
     */
    public void sendGatewayConnectTask(String devId, HashMap<String, Object> params, final IResultCallback callback) {
        L.d(TAG, "sendConnectTask() called with: devId = [" + devId + "], data = " + params);

        List<String> keyNodeIdList = null;
        int timeout = 0;
        try {
            if (params != null) {
                if (params.containsKey("key_nodeId_list")) {
                    // The value is turned into text and parsed as a JSON array of strings. Text
                    // that fails to parse throws into the catch below, which leaves the list null.
                    keyNodeIdList = JSON.parseArray(String.valueOf(params.get("key_nodeId_list")), String.class);
                }
                if (params.containsKey("key_timeout")) {
                    // The cast needs an Integer. Any other type throws and is caught, which leaves
                    // timeout at 0 while keeping the node list parsed just before.
                    timeout = (int) params.get("key_timeout");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: key_nodeId_list holding the JSON text ["n1"] and key_timeout 30 give {code:100,
        // data:{type:CONNECT, nodeId:[n1], timeout:30}}.
        HashMap<String, Object> rawCmdMap=new HashMap<>();
        HashMap<String, Object> rawDataMap=new HashMap<>();
        rawDataMap.put("type", "" + "CONNECT");
        // An absent, unparsable or empty list skips the send entirely.
        if (keyNodeIdList != null && keyNodeIdList.size() > 0) {
            rawDataMap.put("nodeId", keyNodeIdList);
            // A timeout of 0 means no timeout key is put in the payload.
            if (timeout != 0) {
                rawDataMap.put("timeout", timeout);
            }

            rawCmdMap.put("code",100);
            rawCmdMap.put("data",rawDataMap);
            ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId,rawCmdMap,MQTT_PROTOCOL_RAW,callback);
        } else {
            if (callback != null) {
                callback.onError("error", "nodeId list is empty");
            }
        }
    }

    /**
     * 发送网关子设备断开连接of指令
     *
     * @param devId  网关devId
     * @param params 其余参数 nodeId列表
     */
    public void sendGatewayDisconnectTask(String devId, HashMap<String, Object> params, final IResultCallback callback) {

        HashMap<String, Object> rawCmdMap=new HashMap<>();

        List<String> keyNodeIdList = null;
        try {
            if (params != null && params.containsKey("key_nodeId_list")) {
                keyNodeIdList = JSON.parseArray(String.valueOf(params.get("key_nodeId_list")), String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> rawDataMap=new HashMap<>();

        rawDataMap.put("type", "" + "DISCONNECT");
        if (keyNodeIdList != null && keyNodeIdList.size() > 0) {
            // Here the node list is stored as its JSON text, not as the list object that connect
            // puts in.
            rawDataMap.put("nodeId", JSON.toJSONString(keyNodeIdList));
            rawCmdMap.put("code",100);
            rawCmdMap.put("data",rawDataMap);
            ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId,rawCmdMap,MQTT_PROTOCOL_RAW,callback);
        } else {
            if (callback != null) {
                callback.onError("error", "nodeId list is empty");
            }
        }
    }

    /**
     * 发送网关心跳指令
     */
    public void sendGatewayHeartBeat(String devId, final IResultCallback callback) {

        HashMap<String, Object> rawCmdMap=new HashMap<>();

        HashMap<String, Object> rawDataMap=new HashMap<>();
        rawDataMap.put("type", "" + "HEARTBEAT");
        rawCmdMap.put("code",100);
        rawCmdMap.put("data",rawDataMap);
        // Heartbeat reads no params and is always sent.
        ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId,rawCmdMap,MQTT_PROTOCOL_RAW,callback);
    }

}
