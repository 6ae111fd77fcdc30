package com.calverex.smart.plugin.tuniinteractionmanager.bean;

/** A modal: title and content (or an input field: modalStyle 1), its buttons, over the page or the app's front page. */
public class ModalBean {
    public String title;
    public String content;
    public int modalStyle;
    public InputBean inputAttr;
    public String confirmText;
    public String confirmColor;
    public boolean showCancel;
    public String cancelText;
    public String cancelColor;
    public boolean isShowGlobal;
}
