package com.calverex.smart.device.info;

import android.content.Context;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** A device's information page is the "device_info" route, opened with the device id. */
@ThingService("com.calverex.smart.device.info.api.AbsDeviceInfoService")
public class DeviceInfoService extends AbsDeviceInfoService {
    @Override
    public void gotoDeviceInfoPage(Context context, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_info").putString("intent_devid", devId));
    }
}
