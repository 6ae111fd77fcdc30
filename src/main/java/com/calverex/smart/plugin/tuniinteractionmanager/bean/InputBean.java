package com.calverex.smart.plugin.tuniinteractionmanager.bean;

/** The look of a modal's input field. */
public class InputBean {
    public String placeholder;
    public String placeHolderColor;
    public String backgroundColor;
    public String textColor;
}
