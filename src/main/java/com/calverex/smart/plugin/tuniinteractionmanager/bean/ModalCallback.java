package com.calverex.smart.plugin.tuniinteractionmanager.bean;

/** Which button of the modal the user pressed, and what was typed into its input field. */
public class ModalCallback {
    public boolean confirm;
    public boolean cancel;
    public String inputContent;
}
