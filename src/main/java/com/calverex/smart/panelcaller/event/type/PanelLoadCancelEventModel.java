package com.calverex.smart.panelcaller.event.type;

/** Posted when loading a panel is given up. */
public class PanelLoadCancelEventModel {
}
