package com.calverex.smart.ws.channel.api;

import com.calverex.smart.ws.channel.api.bean.WSChannelData;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

/** The WebSocket channel: its status and the listeners on it. */
public interface IWSChannel {
    int getStatus();

    void add(IWSChannelListener listener);

    void remove(IWSChannelListener listener);

    /** Opens the channel unless it is open or opening; the listeners hear how it goes. */
    void connect();

    /** Sends one frame; false when the channel is not open. */
    boolean send(WSChannelData data);
}
