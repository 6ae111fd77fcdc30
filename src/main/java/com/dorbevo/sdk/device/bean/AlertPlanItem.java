package com.dorbevo.sdk.device.bean;

/**
 * One entry of a motion or sound alert plan, passed to and from the native library as it is; the
 * Java side reads none of its parts.
 */
public class AlertPlanItem {
}
