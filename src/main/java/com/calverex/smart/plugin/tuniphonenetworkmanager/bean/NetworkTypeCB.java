/*
 * Holds the network type as text and the signal strength as a double.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager.bean;

public class NetworkTypeCB {
    public String networkType;
    public double signalStrength;
}
