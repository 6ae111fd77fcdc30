/*
 * Holds the key and the content together, as getConstants returns them.
 */
package com.calverex.smart.plugin.tunilocalizationmanager.bean;

public class LocalConstants {
    public String langKey;
    public Object langContent;
}
