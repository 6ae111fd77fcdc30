/*
 * Empty abstract base type with no members, state or behavior.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

public abstract class DeviceControlBase {
}
