/*
 * Declares the plugin operations for Matter devices: getting a device's pairing code, checking
 * whether it can join or be shared, commissioning through a gateway and cancelling that, handing a
 * code to an external commissioning app, and listing gateways in a space. Each method answers
 * through a success or error callback instead of a return value. Only changeDeviceAdvMatterState
 * and fetchAvailableMatterGatewayList carry a payload in their success result.
 */
package com.calverex.smart.plugin.tunimatterdevicemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.AvailableGatewayModel;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Device;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterActivatorParam;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterManualCode;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Space;

import java.util.List;

public interface ITUNIMatterDeviceManagerSpec {
    void changeDeviceAdvMatterState(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<MatterManualCode>>  success, ITUNIChannelCallback<ThingPluginResult>  error);
    void checkCanJoinMatter(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult>  success, ITUNIChannelCallback<ThingPluginResult>  error);
    void checkShowMatterMutilpleShare(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult>  success, ITUNIChannelCallback<ThingPluginResult>  error);
    /**
     * Paired with cancelMatterActivator, which stops an activation started here.
     */
    void pairMatterDevice(@NonNull MatterActivatorParam param, ITUNIChannelCallback<ThingPluginResult>  success, ITUNIChannelCallback<ThingPluginResult>  error);
    void cancelMatterActivator(ITUNIChannelCallback<ThingPluginResult>  success, ITUNIChannelCallback<ThingPluginResult>  error);
    void pairDeviceIntoHomeKit(@NonNull MatterManualCode code, ITUNIChannelCallback<ThingPluginResult>  success, ITUNIChannelCallback<ThingPluginResult>  error);
    void fetchAvailableMatterGatewayList(@NonNull Space space, ITUNIChannelCallback<ThingPluginResult<List<AvailableGatewayModel>>>  success, ITUNIChannelCallback<ThingPluginResult>  error);
}
