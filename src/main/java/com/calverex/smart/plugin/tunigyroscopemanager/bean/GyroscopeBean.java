/*
 * The interval value startGyroscope receives, carried as text rather than a number.
 */
package com.calverex.smart.plugin.tunigyroscopemanager.bean;

public class GyroscopeBean {
    public String interval;
}
