/*
 * An abstract micro service through which callers ask the Bluetooth gateway named by devId to
 * connect or disconnect its sub-devices, or to send a heartbeat, each answer coming back through
 * an IResultCallback.
 */
package com.calverex.smart.singleble.gw.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;

/** A Bluetooth gateway's commands for its sub-devices: connect, disconnect, heartbeat. */
public abstract class BleGatewayService extends MicroService {
    public abstract void sendGatewayConnectTask(String devId, HashMap<String, Object> params, IResultCallback resultCallback);

    public abstract void sendGatewayDisconnectTask(String devId, HashMap<String, Object> params, IResultCallback resultCallback);

    public abstract void sendGatewayHeartBeat(String devId, IResultCallback resultCallback);
}
