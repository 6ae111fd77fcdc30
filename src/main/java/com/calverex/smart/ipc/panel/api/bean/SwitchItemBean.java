/*
 * Holds a switch row's state; it starts false, so a new switch shows off.
 */
package com.calverex.smart.ipc.panel.api.bean;

/** A row with a switch. */
public class SwitchItemBean extends SettingItemBean {

    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
