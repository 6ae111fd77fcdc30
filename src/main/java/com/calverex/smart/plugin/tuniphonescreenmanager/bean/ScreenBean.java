/*
 * Holds one float brightness value, used both to set and to read.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager.bean;

public class ScreenBean {
    public float value;
}
