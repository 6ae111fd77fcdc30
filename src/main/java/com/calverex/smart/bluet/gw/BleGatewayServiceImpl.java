/*
 * Publishes the BLE gateway commands as a registered service. Each of the three methods hands its
 * arguments straight to the GatewayServiceExecutor singleton, which builds the MQTT payload and
 * reports the result through the same callback.
 */
package com.calverex.smart.bluet.gw;

import com.calverex.smart.bluet.gw.impl.GatewayServiceExecutor;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.singleble.gw.api.BleGatewayService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;

/**
 * <p>
 * <p>
 * Detail description：蓝牙网关 等等操作
 */
@ThingService("com.calverex.smart.singleble.gw.api.BleGatewayService")
public class BleGatewayServiceImpl extends BleGatewayService {


    /**
     * 发送网关子设备连接指令
     *
     * @param devId  devId
     * @param params
     * @param resultCallback
     */
    @Override
    public void sendGatewayConnectTask(String devId, HashMap<String, Object> params, final IResultCallback resultCallback) {
        // If params carry no usable, non-empty key_nodeId_list, the callback gets an error and no
        // message is sent.
        GatewayServiceExecutor.INSTANCE.sendGatewayConnectTask(devId, params, resultCallback);
    }

    /**
     * 发送网关子设备断开连接of指令
     *
     * @param devId          网关devId
     * @param params         其余参数 nodeId列表
     * @param resultCallback
     */
    @Override
    public void sendGatewayDisconnectTask(String devId, HashMap<String, Object> params, final IResultCallback resultCallback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayDisconnectTask(devId, params, resultCallback);
    }

    /**
     * 发送网关心跳指令
     */
    @Override
    public void sendGatewayHeartBeat(String devId, final IResultCallback resultCallback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayHeartBeat(devId, resultCallback);
    }

}
