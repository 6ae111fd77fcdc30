/*
 * Carries the outcome of one device activation step for a given activation model, as a status code
 * plus either a device id or an error. The static factories choose the status code and the
 * matching constructor: success cases set devId and leave the error fields null, while
 * configFailure sets errorCode and error and leaves devId null. Every field stays mutable through
 * its setter.
 */
package com.calverex.stencil.event.type;

import com.calverex.smart.sdk.enums.ActivatorModelEnum;

public class DeviceConfigStatusEventModel {
    /**
     * Values for status; the four codes 1 through 4 are distinct, so a receiver can switch on
     * them.
     */
    public static final int STATUS_CONFIG_DEV_SUCCESS = 1;
    public static final int STATUS_CONFIG_DEV_FAILURE = 2;
    public static final int STATUS_BIND_DEV_SUCCESS = 3;
    public static final int STATUS_FIND_DEV_SUCCESS = 4;

    /**
     * spec: @ActivatorModelEnum
     */
    private ActivatorModelEnum modelEnum;
    private int status;
    private String devId;
    private String error;
    private String errorCode;

    /**
     * Failure form: errorCode comes before error in the parameter list, though the fields are
     * assigned the other way round; devId stays null.
     */
    public DeviceConfigStatusEventModel(ActivatorModelEnum modelEnum, int status, String errorCode, String error) {
        this.modelEnum = modelEnum;
        this.status = status;
        this.error = error;
        this.errorCode = errorCode;
    }

    /**
     * Success form: error and errorCode stay null.
     */
    public DeviceConfigStatusEventModel(ActivatorModelEnum modelEnum, int status, String devId) {
        this.modelEnum = modelEnum;
        this.status = status;
        this.devId = devId;
    }

    public static DeviceConfigStatusEventModel findSuccess(ActivatorModelEnum type, String devId) {
        return new DeviceConfigStatusEventModel(type, STATUS_FIND_DEV_SUCCESS, devId);
    }

    public static DeviceConfigStatusEventModel configSuccess(ActivatorModelEnum type, String devId) {
        return new DeviceConfigStatusEventModel(type, STATUS_CONFIG_DEV_SUCCESS, devId);
    }

    /**
     * The only factory that produces STATUS_CONFIG_DEV_FAILURE; its arguments go to the
     * four-argument constructor in the same order.
     */
    public static DeviceConfigStatusEventModel configFailure(ActivatorModelEnum type, String errorCode, String error) {
        return new DeviceConfigStatusEventModel(type, STATUS_CONFIG_DEV_FAILURE, errorCode, error);
    }

    public static DeviceConfigStatusEventModel bindSuccess(ActivatorModelEnum type, String devId) {
        return new DeviceConfigStatusEventModel(type, STATUS_BIND_DEV_SUCCESS, devId);
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ActivatorModelEnum getModelEnum() {
        return modelEnum;
    }

    public void setModelEnum(ActivatorModelEnum modelEnum) {
        this.modelEnum = modelEnum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changing status here neither clears nor fills devId or the error fields, so they may no
     * longer fit the new code.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
