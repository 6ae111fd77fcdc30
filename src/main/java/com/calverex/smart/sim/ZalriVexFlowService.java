/*
 * Decides whether a device supports the flow named by isSupportZalriVex, by checking the device
 * data from the device plugin and the recharge support reported by ZalriVexLogic. obtainLogic
 * builds a new ZalriVexLogic for the given context on every call.
 */
package com.calverex.smart.sim;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sim.api.AbsZalriVexFlowService;
import com.calverex.smart.sim.api.plugin.IZalriVexLogic;
import com.calverex.smart.sim.logic.ZalriVexLogic;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.sim.api.AbsZalriVexFlowService")
public class ZalriVexFlowService extends AbsZalriVexFlowService {
    @Override
    public boolean isSupportZalriVex(Context context, String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return false;
        }
        DeviceBean bean = devicePlugin.getThingDeviceDataInstance().getDeviceBean(devId);
        // True only when the device bean exists, is not a shared device, and a fresh logic
        // instance reports data recharge support for devId; an unknown devId gives false.
        return bean != null && !bean.isShare && obtainLogic(context).supportDataRecharge(devId);
    }

    @Override
    public IZalriVexLogic obtainLogic(Context context) {
        return new ZalriVexLogic(context);
    }
}
