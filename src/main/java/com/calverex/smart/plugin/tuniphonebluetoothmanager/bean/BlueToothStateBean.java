/*
 * Holds only whether the adapter is available, as one boolean.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager.bean;

public class BlueToothStateBean {
    public boolean available;
}
