package com.calverex.smart.plugin.tunibaseminiprogrammanager.bean;

/** A mini widget dialog, by the id its opener gave it. */
public class MiniWidgetDialogBean {
    public String dialogId;
}
