package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A text row that opens something when clicked. */
public class ClickableTextBean extends TextBean {
    /** Whether the row marks something new behind it (such as an update). */
    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
