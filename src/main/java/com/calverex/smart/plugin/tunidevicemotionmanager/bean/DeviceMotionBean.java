/*
 * Holds the interval a mini-app asks for, as unparsed text.
 */
package com.calverex.smart.plugin.tunidevicemotionmanager.bean;

public class DeviceMotionBean {
    public String interval;
}
