/*
 * Declares an empty class with no fields or methods, only the default constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DeviceInfoResult {
}
