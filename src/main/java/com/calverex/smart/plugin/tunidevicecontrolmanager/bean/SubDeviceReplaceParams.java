/*
 * Which sub-device replaces the default one, whether to delete the original, and a timeout.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class SubDeviceReplaceParams {
    public String defaultSubDeviceId;
    public String replaceSubDevId;
    public boolean deleteOriginal;
    public long timeout;
}
