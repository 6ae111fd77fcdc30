package com.dorbevo.sdk.device.bean;

/**
 * All camera settings in one answer, filled by the native library: the common switches and the
 * motion and sound detection schedules. Any part may be null.
 */
public class DevAllSettingsV2 {
    public DevAllSettings commSettings;
    public AlertPlanItem[] motionPlans;
    public AlertPlanItem[] soundPlans;
}
