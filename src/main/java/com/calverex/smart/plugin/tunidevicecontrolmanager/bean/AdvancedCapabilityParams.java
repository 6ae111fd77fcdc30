/*
 * Holds a resource id, a type, a dp code list and a space id, which defaults to 0.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.List;

/** Mini-app device-control bean (JSON in/out). */
public class AdvancedCapabilityParams {
    public String resId;
    public List<String> dpCodes;
    public String type;
    public long spaceId;
}
