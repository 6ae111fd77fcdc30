package com.calverex.smart.ws.channel.api;

import com.calverex.smart.api.service.MicroService;

/** The app's WebSocket channel service. */
public abstract class WSChannelService extends MicroService {
    public abstract IWSChannel getWSChannel();
}
