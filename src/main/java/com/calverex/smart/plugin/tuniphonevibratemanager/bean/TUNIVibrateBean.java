/*
 * A lone public type string with no behaviour, set and read directly.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager.bean;

public class TUNIVibrateBean {
    public String type;
}
