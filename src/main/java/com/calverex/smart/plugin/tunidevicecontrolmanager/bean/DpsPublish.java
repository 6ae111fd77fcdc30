/*
 * mode is an Integer, so it may be null, which DeviceDpsUtils.getPublishMode treats as auto.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class DpsPublish {
    public String deviceId;
    public Map<String, Object> dps;
    public Integer mode;
    public List<Integer> pipelines;
    public Map<String, Object> options;
}
