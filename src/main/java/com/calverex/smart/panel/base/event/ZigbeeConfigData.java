package com.calverex.smart.panel.base.event;

/** Posted on the SDK event bus when a Zigbee device's configuration changes; panels are told of it. */
public class ZigbeeConfigData {
}
