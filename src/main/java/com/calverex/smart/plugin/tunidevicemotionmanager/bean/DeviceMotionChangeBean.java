/*
 * One motion reading: three floats named alpha, beta and gamma.
 */
package com.calverex.smart.plugin.tunidevicemotionmanager.bean;

public class DeviceMotionChangeBean {
    public float alpha;
    public float beta;
    public float gamma;
}
