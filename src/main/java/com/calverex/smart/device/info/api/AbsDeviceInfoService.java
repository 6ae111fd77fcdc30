/*
 * Declares the microservice contract for opening a device's information page; a subclass supplies
 * how, given a context and the device id.
 */
package com.calverex.smart.device.info.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Opens a device's information page. */
public abstract class AbsDeviceInfoService extends MicroService {
    public abstract void gotoDeviceInfoPage(Context context, String devId);
}
