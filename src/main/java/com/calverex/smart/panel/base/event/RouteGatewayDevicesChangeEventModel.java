package com.calverex.smart.panel.base.event;

/** Posted on the SDK bus when the devices under a route gateway changed (a device was added through it). */
public class RouteGatewayDevicesChangeEventModel {
}
