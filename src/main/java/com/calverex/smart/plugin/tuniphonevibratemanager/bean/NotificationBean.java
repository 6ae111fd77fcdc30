/*
 * Holds a single public type string, which callers read and write directly.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager.bean;

public class NotificationBean {
    public String type;
}
