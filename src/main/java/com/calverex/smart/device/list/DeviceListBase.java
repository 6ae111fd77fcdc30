/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.calverex.smart.device.list;

public abstract class DeviceListBase {
}
