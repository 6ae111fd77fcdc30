/*
 * isConnected is a Boolean object, so it may be null.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager.bean;

public class StatusChangeCB {
    public String networkType;
    public Boolean isConnected;
}
