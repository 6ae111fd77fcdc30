package com.calverex.smart.ws.channel.api;

import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

/** The WebSocket channel: its status and the listeners on it. */
public interface IWSChannel {
    int getStatus();

    void add(IWSChannelListener listener);

    void remove(IWSChannelListener listener);
}
