/*
 * Wraps a boolean array. Nothing here fixes its length.
 */
package com.dorbevo.sdk.device.bean.hub;

public class PirPlan {
    public boolean plan[];
}
