package com.calverex.smart.trctpanelmanager.inject.api;

/** Hands out the panel manager's home and room calls. */
public interface ITRCTPanelManagerInjectPlugin {
    ITRCTPanelManagerInject managerInject();
}
