package com.calverex.smart.ws.channel;

import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.WSChannelService;

/** The app's WebSocket channel service: one channel, shared by the mini-apps' AI assistant and WebSocket kits. */
@ThingService("com.calverex.smart.ws.channel.api.WSChannelService")
public class WSChannelServiceImpl extends WSChannelService {
    private final WSChannel channel = new WSChannel();

    @Override
    public IWSChannel getWSChannel() {
        return channel;
    }
}
