/*
 * The x, y and z values that gyroscopeChange carries, all floats.
 */
package com.calverex.smart.plugin.tunigyroscopemanager.bean;

public class GyroscopeChangeBean {
    public float x;
    public float y;
    public float z;
}
