package com.calverex.smart.device.interceptor;

import com.calverex.smart.device.interceptor.bean.DeviceSubFunctionBean;

/** Takes over a touch of a device detail function; true when it handled the touch. */
public interface IDeviceSubFunctionIntercept {
    boolean onSubFunctionIntercept(DeviceSubFunctionBean bean);
}
