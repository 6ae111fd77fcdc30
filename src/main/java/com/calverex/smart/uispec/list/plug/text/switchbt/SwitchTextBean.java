package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.widget.CompoundButton;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A text row with a switch: whether it is on. */
public class SwitchTextBean extends TextBean {

    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** The switch of the row's last flip. */
    private CompoundButton mButton;

    public CompoundButton getmButton() {
        return mButton;
    }

    public void setmButton(CompoundButton mButton) {
        this.mButton = mButton;
    }
}
