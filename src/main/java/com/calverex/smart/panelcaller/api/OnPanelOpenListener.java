/*
 * Called with the device id and group id when a panel opens.
 */
package com.calverex.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onOpenPanel(String devId, long groupId);
}
