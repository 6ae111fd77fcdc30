/*
 * Holds event name strings whose value is the constant's own name.
 */
package com.dorbevo.sdk.api.network.base.bean.constant;

public class OperationEvent {
    public static final String OPERATION_EVENT_DEVICE_SCAN = "OPERATION_EVENT_DEVICE_SCAN";
}
