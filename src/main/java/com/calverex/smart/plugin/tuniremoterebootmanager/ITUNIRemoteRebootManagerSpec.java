/*
 * Declares six reboot-management calls, each taking a non-null parameter object and answering
 * through one success callback and one failure callback. Three success callbacks carry typed
 * responses: the new timer id, the ability flag, or the timer details. The other three carry a
 * bare result.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddRebootTimerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddRebootTimerResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRebootTimerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRebootTimerResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRemoteRebootManagerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.RebootImmediatelyParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.UpdateRebootTimerParams;

public interface ITUNIRemoteRebootManagerSpec {
    /**
     * The timer sent here has no tid; the implementation returns the id of the created timer in
     * the response.
     */
    void addRebootTimer(@NonNull AddRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult<AddRebootTimerResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    void checkRebootAbility(@NonNull CheckRebootAbilityParams params, ITUNIChannelCallback<ThingPluginResult<CheckRebootAbilityResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    void getRebootTimer(@NonNull GetRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult<GetRebootTimerResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    /**
     * In the implementation here, this must come first for a contextId, because it binds that
     * contextId to the device that every other call looks up.
     */
    void getRemoteRebootManager(@NonNull GetRemoteRebootManagerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    void rebootImmediately(@NonNull RebootImmediatelyParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    /**
     * Unlike addRebootTimer, the timer sent here includes its tid, which identifies the existing
     * timer to change.
     */
    void updateRebootTimer(@NonNull UpdateRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);
}
