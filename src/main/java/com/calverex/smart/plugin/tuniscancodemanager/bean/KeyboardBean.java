package com.calverex.smart.plugin.tuniscancodemanager.bean;

/** The typed-code page's texts: its title, description, button text and input hint. */
public class KeyboardBean {
    public String title;
    public String desc;
    public String actionText;
    public String placeholder;
}
