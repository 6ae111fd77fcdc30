/*
 * A device's changed dps with its gateway id; dpsTime maps keys to Long times.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class DpsChanged {
    public String deviceId;
    public String gwId;
    public Map<String, Object> dps;
    public Map<String, Long> dpsTime;
}
