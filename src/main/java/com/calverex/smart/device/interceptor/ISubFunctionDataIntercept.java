package com.calverex.smart.device.interceptor;

import com.calverex.smart.device.interceptor.bean.DeviceSubFunctionBean;

/** Supplies a device detail function's data itself: whether it does for the bean, and the data it gives. */
public interface ISubFunctionDataIntercept {
    boolean onSubFunctionDataIntercept(DeviceSubFunctionBean bean);

    DeviceSubFunctionBean returnSubFunctionData(DeviceSubFunctionBean bean);
}
