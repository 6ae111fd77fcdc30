/*
 * Plain holder for the timers found; if never set, the list is null.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.List;

/** The timers found. */
public class SyncTimerResult {
    public List<TimerModel> timers;
}
