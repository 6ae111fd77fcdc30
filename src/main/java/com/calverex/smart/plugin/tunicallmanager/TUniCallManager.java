/*
 * Exposes the call module to the plugin channel. canLaunchCall and isCalling wrap a boolean from
 * the call service in a Result and answer at once, while launchCall answers later from the success
 * or failure lambda it passes to the service.
 */
package com.calverex.smart.plugin.tunicallmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.call.module.api.IThingCallModule;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.plugin.tunicallmanager.bean.Call;
import com.calverex.smart.plugin.tunicallmanager.bean.Result;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import kotlin.Unit;

public class TUniCallManager extends ThingBaseUniPlugin implements ITUniCallManagerSpec {

    public TUniCallManager(TUNIContext iltContext) {
        super(iltContext);
    }

    private IThingCallModule callModuleService;

    /**
     * Fetched lazily from ThingCallSDK and cached; while the SDK returns null, the lookup repeats
     * on the next call.
     */
    private IThingCallModule getCallModuleService() {
        if (callModuleService == null) {
            callModuleService = ThingCallSDK.INSTANCE.getCallModelService();
        }
        return callModuleService;
    }

    @Override
    @WorkerThread
    public void canLaunchCall(ITUNIChannelCallback<ThingPluginResult<Result>> callback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Result result = new Result();
        // The service's boolean is sent as the result field of a Result through callback.
        result.result = getCallModuleService().canLaunchCall();
        TUNIResultUtil.success(callback, result);
    }

    @Override
    @WorkerThread
    public void isCalling(ITUNIChannelCallback<ThingPluginResult<Result>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Result result = new Result();
        result.result = getCallModuleService().isCalling();
        TUNIResultUtil.success(callback, result);
    }

    @Override
    @WorkerThread
    public void launchCall(@NonNull Call params,
                           ITUNIChannelCallback<ThingPluginResult> callback,
                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // params.timeout is unboxed, so it must be non-null; both lambdas return Unit.INSTANCE
        // because the service takes Kotlin function types.
        getCallModuleService().launchCall(params.targetId, params.timeout.intValue(),params.extra, () -> {
            Result it = new Result();
            it.result = true;
            // Success is reported without a payload.
            TUNIResultUtil.success(callback);
            return Unit.INSTANCE;
        }, (ThingCallError thingCallError) -> {
            Result it = new Result();
            it.result = false;
            // Any failure is reported as METHOD_UNKNOWN with a fixed message, and the
            // ThingCallError itself is not passed on.
            TUNIResultUtil.error(errorCallback,TUNIPluginError.METHOD_UNKNOWN, "launchCall fail");
            return Unit.INSTANCE;
        });
    }
}
