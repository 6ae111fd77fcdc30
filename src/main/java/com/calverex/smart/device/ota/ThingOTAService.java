/*
 * Implements the SDK's per-device firmware calls as cloud requests, each built by params with this
 * service's device id and most sent through one Business instance. One-shot queries and switches
 * answer their callback from Business's listener, adapted where the callback type differs. A
 * confirmed upgrade starts the progress loop, which shares the synchronized ask with
 * getUpgradeProgress and reaches listeners through report. The volatile destroyed flag, set by
 * onDestroy, stops the loop and silences answers already on their way.
 */
package com.calverex.smart.device.ota;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.device.bean.UpgradeInfoCheckResult;
import com.calverex.sdk.device.enums.DevUpgradeStatusEnum;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo;
import com.calverex.smart.device.bean.FirmwareCheckResult;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevOTAListener;
import com.calverex.smart.sdk.api.IFirmwareInfoCallback;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingOTAService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * One device's firmware over the SDK's cloud client. After an upgrade starts, one loop on the SDK's io thread asks
 * for its progress every POLL_MS until it ends (success, failure or timeout) or the service is destroyed; each answer
 * goes to the registered listeners on the main thread.
 */
public class ThingOTAService implements IThingOTAService {
    /**
     * Pause between two progress questions: an upgrade that stays READY or UPGRADING is asked
     * about every 100 ms plus one round trip.
     */
    private static final long POLL_MS = 100;

    /**
     * The device every request is about; params posts it as devId on each one, batch calls
     * included.
     */
    private final String devId;
    private final Business business = new Business();
    /**
     * Copy-on-write so report can iterate while registerDevOTAListener adds from another thread;
     * each pass sees a fixed snapshot, which onDestroy's clear does not disturb.
     */
    private final List<IDevOTAListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so everything ask posts, listener reports and getUpgradeProgress's
     * answer, runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by onDestroy on the caller's thread and read on the io thread and the main thread;
     * volatile lets the loop see the change at its next check.
     */
    private volatile boolean destroyed;

    public ThingOTAService(String devId) {
        this.devId = devId;
    }

    /**
     * Each request starts here: api name and version, devId as post data and a session required;
     * callers then add their own fields.
     */
    private ApiParams params(String api, String version) {
        ApiParams params = new ApiParams(api, version);
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        return params;
    }

    /**
     * Adapts a data callback onto Business's listener: failure passes the response's code and
     * message, success the parsed result; a null callback drops the answer.
     */
    private static <T> Business.ResultListener<T> listener(IThingDataCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }
        };
    }

    @Override
    public void registerDevOTAListener(IDevOTAListener listener) {
        // Null listeners are skipped so report never meets one; a listener added twice stays twice
        // and is told twice.
        if (listener != null) listeners.add(listener);
    }

    @Override
    public void getFirmwareUpgradeInfo(IThingDataCallback<List<UpgradeInfoBean>> callback) {
        // A null map means no extra post data.
        getFirmwareUpgradeInfo(null, callback);
    }

    @Override
    public void getFirmwareUpgradeInfo(Map<String, String> extArgs, IThingDataCallback<List<UpgradeInfoBean>> callback) {
        // extArgs entries are posted next to devId; a null map adds none.
        ApiParams params = params("thing.m.device.upgrade.info", "1.2");
        if (extArgs != null) for (Map.Entry<String, String> e : extArgs.entrySet()) params.putPostData(e.getKey(), e.getValue());
        // asyncArrayList parses the answer as a list of UpgradeInfoBean, handed to the callback
        // unchanged.
        business.asyncArrayList(params, UpgradeInfoBean.class, new Business.ResultListener<ArrayList<UpgradeInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<UpgradeInfoBean> result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<UpgradeInfoBean> result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getFirmwareUpgradeInfo(IGetOtaInfoCallback callback) {
        getFirmwareUpgradeInfo(null, callback);
    }

    @Override
    public void getFirmwareUpgradeInfo(Map<String, String> extArgs, IGetOtaInfoCallback callback) {
        // Reuses the data-callback overload and maps its onError to onFailure, so both callback
        // styles send the same request.
        getFirmwareUpgradeInfo(extArgs, new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onFailure(code, error);
            }
        });
    }

    @Override
    public void getDeviceLocalFirmwareInfo(IThingDataCallback<List<UpgradeInfoBean>> callback) {
        // Sends the same cloud request as getFirmwareUpgradeInfo with no extra arguments.
        getFirmwareUpgradeInfo(callback);
    }

    @Override
    public void startFirmwareUpgrade(List<UpgradeInfoBean> firmwares) {
        ApiParams params = params("thing.m.device.upgrade.confirm", "1.0");
        // Only each firmware's type is sent, in list order, so two firmwares post a two-element
        // list; a null list posts an empty one.
        List<Integer> types = new ArrayList<>();
        if (firmwares != null) for (UpgradeInfoBean bean : firmwares) types.add(bean.getType());
        params.putPostData("types", types);
        business.asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                // With no callback of its own, a refused confirmation reaches the listeners as a
                // FAILURE bean, and no loop starts.
                report(failure(response.getErrorCode(), response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                // Polling starts only once the cloud has accepted the confirmation.
                poll();
            }
        });
    }

    /** The one progress loop: asks on the io thread until the upgrade ends or the service is destroyed. */
    private void poll() {
        // On the io pool, so the blocking request inside ask never holds the main thread.
        ThreadEnv.io().execute(() -> {
            while (!destroyed) {
                // ask blocks until the cloud answers and returns the bean at once, while the same
                // bean reaches report later on the main thread.
                DevUpgradeStatusEnum status = ask((response, bean) -> {
                    if (bean.getStatus() != null) report(bean); // no task in the cloud: nothing to report
                }).getStatus();
                // Only READY and UPGRADING keep asking; any other status, a failed request or a
                // null status ends the loop. Example: answers READY, UPGRADING, then another
                // status mean three questions and two pauses.
                if (status != DevUpgradeStatusEnum.UPGRADING && status != DevUpgradeStatusEnum.READY) return;
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
    }

    /**
     * Asks the cloud for the upgrade's progress and hands the answer to the main thread. One question at a time, so
     * the main thread gets the loop's answers and getUpgradeProgress's in the order the cloud gave them.
     */
    private synchronized ThingDevUpgradeStatusBean ask(BiConsumer<BusinessResponse, ThingDevUpgradeStatusBean> onMain) {
        // Blocking request on the calling io thread; holding the lock across it is what keeps
        // questions one at a time.
        BusinessResponse response = Business.syncRequest(params("thing.m.device.upgrade.process.info", "1.1"));
        // A failed request becomes a FAILURE bean, so a network error ends the loop and listeners
        // hear its code and message.
        ThingDevUpgradeStatusBean bean = response.isSuccess() ? progress(response.getResult())
                : failure(response.getErrorCode(), response.getErrorMsg());
        // Posted while still holding the lock, so the main queue gets answers in the order they
        // came back.
        handler.post(() -> onMain.accept(response, bean));
        return bean;
    }

    /**
     * Stands in for a failed request: this service's devId, status FAILURE and the cloud's code
     * and message.
     */
    private ThingDevUpgradeStatusBean failure(String errorCode, String errorMessage) {
        ThingDevUpgradeStatusBean bean = new ThingDevUpgradeStatusBean();
        bean.setDevId(devId);
        bean.setStatus(DevUpgradeStatusEnum.FAILURE);
        bean.setErrorCode(errorCode);
        bean.setErrorMsg(errorMessage);
        return bean;
    }

    /** The cloud's answer; status 0 (no upgrade task) leaves the status empty. */
    private static ThingDevUpgradeStatusBean progress(String result) {
        // devId comes from the answer itself, not from this service's field; getIntValue reads an
        // absent number as 0, so an answer without status counts as no task.
        JSONObject json = JSONObject.parseObject(result);
        ThingDevUpgradeStatusBean bean = new ThingDevUpgradeStatusBean();
        bean.setDevId(json.getString("devId"));
        bean.setFirmwareType(json.getIntValue("firmwareType"));
        bean.setProgress(json.getIntValue("progress"));
        int status = json.getIntValue("status");
        // Example: status 0 gives a null status, which ends the loop and which poll's report step
        // skips; other numbers go through DevUpgradeStatusEnum.of.
        bean.setStatus(status == 0 ? null : DevUpgradeStatusEnum.of(status));
        return bean;
    }

    private void report(ThingDevUpgradeStatusBean bean) {
        // An ask still in flight when onDestroy cleared the handler posts afterwards; this check
        // drops what that post would report.
        if (destroyed) return;
        for (IDevOTAListener l : listeners) l.firmwareUpgradeStatus(bean);
    }

    @Override
    public void getUpgradeProgress(IThingDataCallback<ThingDevUpgradeStatusBean> callback) {
        // A one-off question through the same lock as the loop, so it waits for any question
        // already running; its answer arrives on the main thread.
        ThreadEnv.io().execute(() -> ask((response, bean) -> {
            // Dropped after onDestroy for the same reason as in report; a success with no task
            // still answers a bean whose status is null.
            if (callback == null || destroyed) return;
            // Decided by the response, not the bean: a failed request answers onError with the
            // cloud's code and message rather than the FAILURE bean.
            if (response.isSuccess()) callback.onSuccess(bean);
            else callback.onError(response.getErrorCode(), response.getErrorMsg());
        }));
    }

    @Override
    public void cancelFirmwareUpgrade(int type, IResultCallback callback) {
        ApiParams params = params("thing.m.device.upgrade.cancel", "1.0");
        // The firmware type to cancel goes next to devId; the string answer is dropped and only
        // success or failure reaches the callback.
        params.putPostData("type", type);
        business.asyncRequest(params, String.class, listener(new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        }));
    }

    @Override
    public void confirmWarningUpgradeTask(String devId, boolean isContinue) {
        ApiParams params = params("thing.m.device.upgrade.warning.confirm", "1.0");
        params.putPostData("continue", isContinue);
        // No listener is given, so the caller hears nothing back from this request.
        business.asyncRequest(params, String.class, null);
    }

    /** A firmware can be upgraded now when the cloud offers a newer one (upgradeStatus 1). */
    @Override
    public UpgradeInfoCheckResult preCheckDeviceCanBeUpgrade(List<UpgradeInfoBean> firmwares) {
        UpgradeInfoCheckResult result = new UpgradeInfoCheckResult();
        if (firmwares != null) {
            for (UpgradeInfoBean bean : firmwares) {
                // Any one firmware with upgradeStatus 1 sets the result; a null or empty list
                // returns the new object as constructed.
                if (bean.getUpgradeStatus() == 1) result.setResult(true);
            }
        }
        return result;
    }

    @Override
    public void checkBatchFirmwareUpgradeInfo(IFirmwareInfoCallback<FirmwareCheckResult> callback) {
        // The service's devId is posted here too, as on every request built by params.
        business.asyncRequest(params("thing.m.device.upgrade.batch.check", "1.0"), FirmwareCheckResult.class,
                new Business.ResultListener<FirmwareCheckResult>() {
                    @Override
                    public void onFailure(BusinessResponse response, FirmwareCheckResult result, String apiName) {
                        if (callback != null) callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, FirmwareCheckResult result, String apiName) {
                        if (callback != null) callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void startBatchFirmwareUpgrade(List<String> devIds, IThingResultCallback<BatchFirmwareConfirmInfo> callback) {
        ApiParams params = params("thing.m.device.upgrade.batch.confirm", "1.0");
        // The listed ids are posted alongside this service's own devId.
        params.putPostData("devIds", devIds);
        business.asyncRequest(params, BatchFirmwareConfirmInfo.class, new Business.ResultListener<BatchFirmwareConfirmInfo>() {
            @Override
            public void onFailure(BusinessResponse response, BatchFirmwareConfirmInfo result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, BatchFirmwareConfirmInfo result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getAutoUpgradeSwitchState(IThingDataCallback<Integer> callback) {
        // The answer is parsed as an Integer and handed on through listener.
        business.asyncRequest(params("thing.m.device.upgrade.auto.get", "1.0"), Integer.class, listener(callback));
    }

    @Override
    public void changeAutoUpgradeSwitchState(int state, IResultCallback callback) {
        ApiParams params = params("thing.m.device.upgrade.auto.set", "1.0");
        // Only success or failure reaches the callback; the string answer is dropped.
        params.putPostData("state", state);
        business.asyncRequest(params, String.class, listener(new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Set first, so the loop stops at its next check and report drops anything still arriving;
        // a question already in flight still completes.
        destroyed = true;
        // Drops answers posted but not yet run on the main thread.
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        // Ends the shared Business instance that the asynchronous requests above went through.
        business.onDestroy();
    }
}
