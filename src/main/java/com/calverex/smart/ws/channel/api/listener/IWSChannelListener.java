package com.calverex.smart.ws.channel.api.listener;

import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;

import java.nio.ByteBuffer;

/** Told of the WebSocket channel's status (2 connected, 3 failed) and its messages. */
public interface IWSChannelListener {
    void statusChanged(int status, String errorCode, String errorMsg);

    void didReceiveMessage(WSChannelMessage msg);

    void didReceiveMessage(ByteBuffer buffer);
}
