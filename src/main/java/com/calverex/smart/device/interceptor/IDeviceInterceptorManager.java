package com.calverex.smart.device.interceptor;

/** The interceptors of the device detail functions' touches and data (either may be absent). */
public interface IDeviceInterceptorManager {
    IDeviceSubFunctionIntercept getDeviceSubFunInterceptor();

    ISubFunctionDataIntercept getSubFunDataInterceptor();
}
