/*
 * Bridges plugin calls for remote device reboot onto the DeviceRestartServiceImpl singleton.
 * getRemoteRebootManager binds a caller's contextId to a device id in an in-memory map. Every
 * other method first resolves the contextId through that map and fails with CONTEXT_IS_INVALID if
 * it is unbound. Otherwise it converts the params into the service's bean, calls the service and
 * maps the result into a plugin response. Service errors are all reported as METHOD_UNKNOWN with
 * the service's two error strings attached. The map is a plain HashMap shared by all calls, with
 * no locking in this class.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.device.restart.sdk.DeviceRestartServiceImpl;
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddRebootTimerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.AddRebootTimerResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.CheckRebootAbilityResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRebootTimerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRebootTimerResponse;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.GetRemoteRebootManagerParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.RebootImmediatelyParams;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.Timer;
import com.calverex.smart.plugin.tuniremoterebootmanager.bean.UpdateRebootTimerParams;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Objects;

public class TUNIRemoteRebootManager extends ThingBaseUniPlugin implements ITUNIRemoteRebootManagerSpec {
    /**
     * Maps contextId to deviceId. Entries are only added or replaced by getRemoteRebootManager and
     * are never removed here, so a bound context stays usable for this plugin's lifetime.
     */
    private HashMap<String, String> deviceIdMap = new HashMap<>();

    public TUNIRemoteRebootManager(TUNIContext context) {
        super(context);
    }

    @Override
    @WorkerThread
    public void addRebootTimer(@NonNull AddRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult<AddRebootTimerResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // A null result fails fast before any service call, whether the contextId was never bound
        // or was bound to a null deviceId.
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // Copies loops, status and time from params.timer without a tid; the id of the created
        // timer arrives as the success string. A null params.timer throws NullPointerException
        // here.
        DeviceTimerWrapperBean addTimerBean = new DeviceTimerWrapperBean();
        addTimerBean.setLoops(params.timer.loops);
        addTimerBean.setStatus(params.timer.status);
        addTimerBean.setTime(params.timer.time);
        DeviceRestartServiceImpl.INSTANCE.addDeviceRebootTimer(devId, addTimerBean, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AddRebootTimerResponse response = new AddRebootTimerResponse();
                response.tid = s;
                TUNIResultUtil.success(successCallback, response);
            }

            @Override
            public void onError(String s, String s1) {
                // The service's error code and message are passed through alongside the generic
                // METHOD_UNKNOWN error.
                TUNIResultUtil.error(failCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }
        });
    }

    @Override
    @WorkerThread
    public void checkRebootAbility(@NonNull CheckRebootAbilityParams params, ITUNIChannelCallback<ThingPluginResult<CheckRebootAbilityResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        DeviceRestartServiceImpl.INSTANCE.isSupportDeviceRestart(devId, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                CheckRebootAbilityResponse response = new CheckRebootAbilityResponse();
                response.result = result;
                TUNIResultUtil.success(successCallback, response);
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(failCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }
        });
    }

    @Override
    @WorkerThread
    public void getRebootTimer(@NonNull GetRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult<GetRebootTimerResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        DeviceRestartServiceImpl.INSTANCE.getDeviceRebootTimer(devId, new IThingResultCallback<DeviceTimerWrapperBean>() {
            @Override
            public void onSuccess(DeviceTimerWrapperBean deviceTimerWrapperBean) {
                GetRebootTimerResponse response = new GetRebootTimerResponse();
                // Translates the service bean into the plugin's Timer field by field, including
                // tid, so the caller can later pass it to updateRebootTimer.
                Timer timer = new Timer();
                timer.loops = deviceTimerWrapperBean.getLoops();
                timer.status = deviceTimerWrapperBean.isStatus();
                timer.time = deviceTimerWrapperBean.getTime();
                timer.tid = deviceTimerWrapperBean.getTid();
                response.timer = timer;
                TUNIResultUtil.success(successCallback, response);
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(failCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }
        });
    }

    @Override
    @WorkerThread
    public void getRemoteRebootManager(@NonNull GetRemoteRebootManagerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // The contextId is bound, or re-bound, whenever it does not already map to this deviceId.
        if (!Objects.equals(deviceIdMap.get(params.contextId), params.deviceId)) {
            deviceIdMap.put(params.contextId, params.deviceId);
        }
        // Always reports success, because the device id is not checked against the service. A
        // wrong id only surfaces when a later call fails, and binding a null deviceId makes later
        // lookups treat the context as unbound.
        TUNIResultUtil.success(successCallback);
    }

    @Override
    @WorkerThread
    public void rebootImmediately(@NonNull RebootImmediatelyParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        DeviceRestartServiceImpl.INSTANCE.rebootImmediately(devId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(failCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }

            @Override
            public void onSuccess() {
                // The service returns no payload, so the caller receives a bare success result.
                TUNIResultUtil.success(successCallback);
            }
        });
    }

    @Override
    @WorkerThread
    public void updateRebootTimer(@NonNull UpdateRebootTimerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        String devId = deviceIdMap.get(params.contextId);
        if (devId == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // Same mapping as addRebootTimer plus the tid, which selects the existing timer to change.
        // If the tid is missing or unknown, the service decides the outcome and any error comes
        // back through onError.
        DeviceTimerWrapperBean addTimerBean = new DeviceTimerWrapperBean();
        addTimerBean.setLoops(params.timer.loops);
        addTimerBean.setStatus(params.timer.status);
        addTimerBean.setTime(params.timer.time);
        addTimerBean.setTid(params.timer.tid);
        DeviceRestartServiceImpl.INSTANCE.updateDeviceRebootTimer(devId, addTimerBean, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(failCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(successCallback);
            }
        });
    }
}
