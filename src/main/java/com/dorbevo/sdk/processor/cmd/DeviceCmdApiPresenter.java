/*
 * Fetches a device's bound and gateway device lists for a view, and removes devices through a loop
 * of a device command, then a server poll, with a server-side fallback. refreshDeviceSettings
 * chains two DeviceApi requests into one DeviceComplexResult and reports it to the view. Each of
 * the four unbind flows (ordinary, hub, LP, sub) sends an unbind command while the device is
 * online. A matching startQuery method then polls getDeviceInfo and calls the unbind method again
 * unless the server reports the device gone. Public retry counters and Subscription fields bound
 * that loop and let a new poll cancel the previous one of its kind.
 */
package com.dorbevo.sdk.processor.cmd;

import android.text.TextUtils;

import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDeviceResult;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;
import com.dorbevo.sdk.api.network.device.DeviceService;
import com.dorbevo.sdk.asynchronous.extension.ObserverS;
import com.dorbevo.sdk.base.SDKDataAPI;
import com.dorbevo.sdk.bean.DeviceComplexResult;
import com.dorbevo.sdk.cache.DeviceConnectionCache;
import com.dorbevo.sdk.db.dao.DeviceCacheService;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every Rx chain here switches to the Android main thread with observeOn, so view and listener
 * calls made from those observers run there.
 */
public class DeviceCmdApiPresenter implements DeviceCmdApiContract.Presenter {
    /**
     * Held for refresh results; the refresh observer checks it for null before each call.
     */
    public DeviceCmdApiContract.View view;
    /**
     * Device-command attempts for the ordinary unbind flow. It starts at 1 and unbindDevice2
     * raises it before each command, so with the limit of 3 at most two commands are sent. Nothing
     * in this class resets it, so once it reaches 3 every later unbindDevice2 on this presenter
     * goes straight to server-side removal.
     */
    public int unbindRetryCount = 1;
    /**
     * Poll counter for startQueryDevice; it is reset to 1 for each poll and raised once per reply
     * that does not confirm removal.
     */
    public int queryRetryCount = 1;
    /**
     * Active ordinary-device poll; startQueryDevice cancels it before storing a new one, so only
     * one such poll runs at a time.
     */
    public Subscription deviceQuerySubscription = null;
    /**
     * Same command limit as unbindRetryCount, for unbindSubDevice; reaching 3 routes to
     * removeDeviceForOffLineOrShared with isSubDevice true.
     */
    public int subUnbindRetryCount = 1;
    public int subQueryRetryCount = 1;
    /**
     * Poll counter and subscription pair used only by startQuerySubDevice.
     */
    public Subscription subDeviceQuerySubscription = null;
    /**
     * Command limit for unbindDeviceByHub; its fallback is unbindDeviceFromServer rather than
     * removeDeviceForOffLineOrShared.
     */
    public int hubUnbindRetryCount = 1;
    public int statusQueryRetryCount = 1;
    /**
     * Poll counter and subscription of startQueryDeviceStatus, the poll that follows a hub unbind
     * command.
     */
    public Subscription statusQuerySubscription = null;
    /**
     * Command limit for unbindLpDevice, counted apart from the ordinary flow even though both fall
     * back to the same server deletion.
     */
    public int lpUnbindRetryCount = 1;
    public int lpQueryRetryCount = 1;
    /**
     * Poll counter and subscription pair used only by startQueryLpDevice.
     */
    public Subscription lpQuerySubscription = null;
    /**
     * In-flight refreshDeviceSettings request; each new refresh cancels it before replacing it.
     */
    public Subscription bindQuerySubscription = null;

    /**
     * Id of the refresh now in flight, or empty when none. It blocks a second refresh for the same
     * id, compared ignoring case, until the first reports back, because both observer callbacks
     * clear it.
     */
    public String currentDeviceId = "";

    /**
     * Registers itself with the view during construction, so the view holds its presenter before
     * any request is made.
     */
    public DeviceCmdApiPresenter(DeviceCmdApiContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadDeviceSettings(String directory) {
        // A null or empty path returns at once; nothing reports the outcome either way.
        if(TextUtils.isEmpty(directory)) {
            return;
        }
        // Copies into FileUtil's root directory for the SDK-wide context, called directly on the
        // calling thread with no Rx scheduling, unlike the rest of this class.
        FileUtil.copyFile(SDKDataAPI.getInstance().getContext(), directory, FileUtil.getRootDir(SDKDataAPI.getInstance().getContext()), false);
    }

    /**
     * Cancels the pending refresh so its observer will not reach the view; it does nothing when no
     * refresh is pending or the last one has ended.
     */
    public final void unsubscribeBindQuery() {
        if(null != bindQuerySubscription && !bindQuerySubscription.isUnsubscribed()) {
            bindQuerySubscription.unsubscribe();
        }
    }

    @Override
    public void refreshDeviceSettings(String deviceId) {
        // Skips a null or empty id, and a repeat of the refresh still in flight; a different id
        // goes on and cancels the older request, whose result is then dropped.
        if(TextUtils.isEmpty(deviceId) || deviceId.equalsIgnoreCase(currentDeviceId)) {
            return;
        }
        // Cancelling before currentDeviceId and the subscription field are overwritten keeps the
        // old request from reporting or from clearing the new id.
        unsubscribeBindQuery();
        currentDeviceId = deviceId;

        // The bind list is fetched first, then the gateway list. The gateway request runs whatever
        // the bind reply was, and both lists go into the same DeviceComplexResult.
        bindQuerySubscription = DeviceApi.getInstance().fetchBindDevices(deviceId, 1, 100)
                .flatMap(new Func1<BaseResponse<BindDeviceResult>, Observable<DeviceComplexResult>>() {
                    @Override
                    public Observable call(BaseResponse response) {
                        final DeviceComplexResult result = new DeviceComplexResult();
                        // SUCCESS and DATA_CACHE both count as usable data; any other code, or a
                        // null response, leaves the bind list unset instead of failing the chain.
                        if(null != response && (response.getCode() == StateCode.SUCCESS.code || response.getCode() == StateCode.DATA_CACHE.code)) {
                            BindDeviceResult bindDeviceResult = (BindDeviceResult) response.getData();
                            if(null != bindDeviceResult.getData()) {
                                result.setBindDevices(bindDeviceResult.getData());
                            }
                        }
                        // The nested flatMap keeps result in scope, so the gateway list is added
                        // to the object that already holds the bind list.
                        return DeviceApi.getInstance().fetchGatewayDevices(deviceId).flatMap(new Func1<BaseResponse<List<GatewayDevice>>, Observable<DeviceComplexResult>>() {
                            @Override
                            public Observable call(BaseResponse response1) {
                                if(null != response1 && (response1.getCode() == StateCode.SUCCESS.code || response1.getCode() == StateCode.DATA_CACHE.code)) {
                                    List<GatewayDevice> gatewayDevices = (List<GatewayDevice>) response1.getData();
                                    result.setGatewayDevices(gatewayDevices);
                                }
                                // The result is emitted even when neither list was set, so the
                                // view still gets code 1 with whatever was filled in.
                                return Observable.just(result);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceComplexResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the id in both callbacks lets the same device be refreshed
                        // again once this request ends.
                        currentDeviceId = "";
                        if(null != view) {
                            // Code 2 with a null result reports an error from either request; code
                            // 1 below carries the merged result.
                            view.showDeviceResult(2, deviceId, null);
                        }
                    }

                    @Override
                    public void onNext(DeviceComplexResult result) {
                        currentDeviceId = "";
                        if(null != view) {
                            view.showDeviceResult(1, deviceId, result);
                        }
                    }
                });
    }

    /**
     *
     * Remove ordinary device, lp device or sub device
     *
     * */
    public void removeDeviceForOffLineOrShared(final String deviceId, String uid, final String account, final boolean isSubDevice, final String pDeviceId, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice removeDeviceForOffLineOrShared deviceId=" + deviceId +
                " uid=" + uid +
                " account=" + account +
                " isSubDevice=" + isSubDevice +
                " pDeviceId=" + pDeviceId);

        // The server deletion runs first. SUCCESS or UUID_NOT_EXISTED both count as removed, so
        // repeating the call for a device the server no longer knows still completes the local
        // cleanup.
        DeviceService.getInstance().deleteDevice(deviceId)
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable call(BaseResponse response) {
                        if(null != response && (response.getCode() == StateCode.SUCCESS.code || response.getCode() == StateCode.UUID_NOT_EXISTED.code)) {
                            // The cached row is deleted inside flatMap, on the io scheduler,
                            // before the reply crosses to the main thread.
                            DeviceCacheService.getInstance().deleteDevice(account, deviceId);
                        }
                        // Passes the response on unchanged so onNext can apply the same success
                        // test.
                        return Observable.just(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null != listener) {
                            // Any stream error is reported as -1, and the main-thread cleanup
                            // below is skipped.
                            listener.onResult(-1);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Sub devices are dropped from their hub by a command naming pDeviceId;
                        // other devices are removed from the connection cache. The listener gets 0
                        // here and -1 for any other code.
                        if(null != baseResponse && (baseResponse.getCode() == StateCode.SUCCESS.code || baseResponse.getCode() == StateCode.UUID_NOT_EXISTED.code)) {
                            if(isSubDevice) {
                                DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).hubRemoveSubDev(deviceId, pDeviceId);
                            } else {
                                DeviceConnectionCache.getInstance().removeDevice(deviceId);
                            }
                            if(null != listener) {
                                listener.onResult(0);
                            }
                        } else {
                            if(null != listener) {
                                listener.onResult(-1);
                            }
                        }
                    }
                });
    }

    /**
     * Unbind device
     */
    public final void unbindDevice2(String deviceId, String uid, String account, boolean isOnline, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindDevice deviceId=" + deviceId +
                " uid=" + uid +
                " account=" + account +
                " onLine=" + isOnline);

        // Offline devices and a third attempt skip the device command and go straight to server
        // deletion. Example: the first call sees 1, sends and raises it to 2; the poll calls back,
        // 2 sends and raises it to 3; the next call falls back.
        if (!isOnline || unbindRetryCount >= 3) {
            removeDeviceForOffLineOrShared(deviceId, uid, account, false, "", listener);
            return;
        }
        // Raised before the command so that the call coming back through the poll sees this
        // attempt.
        unbindRetryCount++;

        // The command's result code is only logged; the poll that follows decides whether the
        // unbind took effect.
        DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).unbindDevice(deviceId, uid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindDevice onResult code=" + code);
                // startQueryDevice resets its own poll counter but not unbindRetryCount, which is
                // what ends the command and poll loop.
                startQueryDevice(deviceId, uid, account, isOnline, listener);
            }
        });
    }

    /**
     * Unbind device by hub(gateway cam)
     */
    public final void unbindDeviceByHub(final String deviceId, final String uid, final String account, final boolean isOnline, final OnActionResultListener listener) {

        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindDevice by device deviceId=" + deviceId +
                " account=" + account +
                " isOnline=" + isOnline);

        // Same limit as unbindDevice2, but the fallback deletes through deleteGatewayDevice, which
        // accepts only a strict SUCCESS.
        if(!isOnline || hubUnbindRetryCount >= 3) {
            unbindDeviceFromServer(deviceId, account, listener);
            return;
        }
        hubUnbindRetryCount++;
        // hubUnbind is followed by the status poll, which treats any SUCCESS reply carrying data
        // as online.
        DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).hubUnbind(deviceId, uid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindDevice by device code=" + code);
                startQueryDeviceStatus(deviceId, uid, account, isOnline, listener);
            }
        });
    }

    /**
     * Unbind LP device
     */
    public final void unbindLpDevice(String deviceId, String uid, String account, boolean isOnline, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindLpDevice deviceId=" + deviceId +
                " uid=" + uid +
                " account=" + account +
                " isOnline=" + isOnline);
        // LP devices are sent the hubUnbind command, like hub devices, but fall back to the
        // generic server deletion with isSubDevice false.
        if(!isOnline || lpUnbindRetryCount >= 3) {
            removeDeviceForOffLineOrShared(deviceId, uid, account, false, "", listener);
            return;
        }
        lpUnbindRetryCount++;
        DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).hubUnbind(deviceId, uid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindLpDevice onResult code=" + code);
                startQueryLpDevice(deviceId, uid, account, isOnline, listener);
            }
        });
    }

    /**
     * Unbind sub device
     */
    public final void unbindSubDevice(String deviceId, String uid, String account, boolean isOnline, final String pDeviceId, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindSubDevice deviceId=" + deviceId +
                " uid=" + uid +
                " account=" + account +
                " isOnline=" + isOnline +
                " pDeviceId=" + pDeviceId);
        // Offline or exhausted sub devices fall back with isSubDevice true, so the hub is told to
        // drop the sub device after the server deletion.
        if(!isOnline || subUnbindRetryCount >= 3) {
            removeDeviceForOffLineOrShared(deviceId, uid, account, true, pDeviceId, listener);
            return;
        }
        subUnbindRetryCount++;
        // camUnbind is the command for sub devices; pDeviceId is carried through the poll for the
        // final hub removal.
        DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).camUnbind(deviceId, uid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindSubDevice onResult code=" + code);
                startQuerySubDevice(deviceId, uid, account, isOnline, pDeviceId, listener);
            }
        });
    }

    /**
     * Unbind device from server
     */
    public final void unbindDeviceFromServer(final String deviceId, final String account, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice unbindDevice from server");
        // Gateway deletion; unlike removeDeviceForOffLineOrShared, only SUCCESS counts, so a
        // device the server already lacks reports -1.
        DeviceService.getInstance().deleteGatewayDevice(deviceId)
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable call(BaseResponse response) {
                        if(null != response && response.getCode() == StateCode.SUCCESS.code) {
                            // clearDevice runs on the io scheduler inside flatMap, before the
                            // main-thread observer removes the connection.
                            DeviceApi.getInstance().clearDevice(false, account, deviceId);
                        }
                        return Observable.just(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null != listener) {
                            listener.onResult(-1);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The connection cache entry is removed only after a SUCCESS code, on the
                        // main thread.
                        if(null != baseResponse && baseResponse.getCode() == StateCode.SUCCESS.code) {
                            DeviceConnectionCache.getInstance().removeDevice(deviceId);
                            if(null != listener) {
                                listener.onResult(0);
                            }
                        } else {
                            if(null != listener) {
                                listener.onResult(-1);
                            }
                        }
                    }
                });
    }

    public final void startQueryDevice(final String deviceId, final String uid, final String account, final boolean isOnline, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice deviceId=" + deviceId +
                " uid=" + uid +
                " account=" + account +
                " onLine=" + isOnline);
        // Reset for each poll so that each poll gets three getDeviceInfo replies, while
        // unbindRetryCount keeps counting across polls.
        queryRetryCount = 1;
        // Cancels any earlier ordinary-device poll; its observer then never calls its listener, so
        // only the newest poll reports.
        unsubscribeDeviceQuery();
        // The 5000 ms delay gives the device time to act on the unbind command before the server
        // is asked. The delay sits upstream of retryWhen, so each resubscribe waits again.
        deviceQuerySubscription = DeviceService.getInstance().getDeviceInfo(deviceId)
                .delay(5000L, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<BindDevice>, Observable<BaseResponse<BindDevice>>>() {
                    @Override
                    public Observable call(BaseResponse response) {
                        // UUID_NOT_EXISTED means the server no longer has the device, so the
                        // cached row is dropped and polling stops.
                        if(null != response && response.getCode() == StateCode.UUID_NOT_EXISTED.code) {
                            DeviceCacheService.getInstance().deleteDevice(account, deviceId);
                            return Observable.just(response);
                        }
                        // Any other reply, including SUCCESS or null, counts as not yet removed.
                        // Trace: the first reply raises the count to 2 and the second to 3, and
                        // both raise RetryQueryDeviceException; the third raises it to 4 and is
                        // passed on to onNext.
                        queryRetryCount++;
                        if(queryRetryCount <= 3) {
                            return Observable.error(new RetryQueryDeviceException());
                        }
                        return Observable.just(response);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (throwable instanceof RetryQueryDeviceException) {
                                    DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice retry");
                                    return Observable.just("");
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverS<BaseResponse<BindDevice>>() {
                    @Override
                    public void onErrorS(Throwable e) {
                        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice onError");
                        // This error path calls the unbind again with the caller's isOnline;
                        // unbindRetryCount limits how often this loops.
                        unbindDevice2(deviceId, uid, account, isOnline, listener);
                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onNext(BaseResponse<BindDevice> baseResponse) {
                        // Success needs both the not-existed code and a listener; with a null
                        // listener this reply takes the else branch and the unbind is attempted
                        // again.
                        if(null != baseResponse && baseResponse.getCode() == StateCode.UUID_NOT_EXISTED.code && null != listener) {
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext success deviceId=" + deviceId +
                                    " account=" + account);
                            DeviceConnectionCache.getInstance().removeDevice(deviceId);
                            listener.onResult(0);
                        } else {
                            // The online state comes from the server when it answered SUCCESS with
                            // data, with an online field of 1 meaning online; otherwise the
                            // caller's value is kept. A false value sends the next unbindDevice2
                            // straight to server deletion.
                            boolean isDevOnline = false;
                            if(null != baseResponse && baseResponse.getCode() == StateCode.SUCCESS.code && null != baseResponse.getData()) {
                                BindDevice bindDevice = baseResponse.getData();
                                isDevOnline = (bindDevice.getOnline() == 1);
                            } else {
                                isDevOnline = isOnline;
                            }
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext fail deviceId=" + deviceId +
                                    " account=" + account + " isOnline=" + isDevOnline);
                            unbindDevice2(deviceId, uid, account, isDevOnline, listener);
                        }
                    }
                });
    }

    public final void startQueryLpDevice(final String deviceId, final String uid, final String account, final boolean isOnline, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice deviceId=" + deviceId +
                " uid=" + uid +
                " account=" + account +
                " isOnline=" + isOnline);

        // Same poll as startQueryDevice, with its own counter and subscription, re-entering
        // unbindLpDevice.
        this.lpQueryRetryCount = 1;
        unsubscribeLpQuery();
        lpQuerySubscription = DeviceService.getInstance().getDeviceInfo(deviceId)
                .delay(5000L, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<BindDevice>, Observable<BaseResponse<BindDevice>>>() {
                    @Override
                    public Observable call(BaseResponse response) {
                        if(null != response && response.getCode() == StateCode.UUID_NOT_EXISTED.code) {
                            DeviceCacheService.getInstance().deleteDevice(account, deviceId);
                            return Observable.just(response);
                        }
                        lpQueryRetryCount++;
                        if(lpQueryRetryCount <= 3) {
                            return Observable.error(new RetryQueryDeviceException());
                        }
                        return Observable.just(response);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (throwable instanceof RetryQueryDeviceException) {
                                    DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice retry");
                                    return Observable.just("");
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverS<BaseResponse<BindDevice>>() {
                    @Override
                    public void onErrorS(Throwable e) {
                        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice onError");
                        unbindLpDevice(deviceId, uid, account, isOnline, listener);
                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onNext(BaseResponse<BindDevice> baseResponse) {
                        if(null != baseResponse && baseResponse.getCode() == StateCode.UUID_NOT_EXISTED.code && null != listener) {
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice onNext success deviceId=" + deviceId +
                                    " account=" + account);
                            // A confirmed removal clears the connection cache entry, as in the
                            // ordinary flow.
                            DeviceConnectionCache.getInstance().removeDevice(deviceId);
                            listener.onResult(0);
                        } else {
                            boolean isDevOnline = false;
                            if(null != baseResponse && baseResponse.getCode() == StateCode.SUCCESS.code && null != baseResponse.getData()) {
                                BindDevice bindDevice = baseResponse.getData();
                                isDevOnline = (bindDevice.getOnline() == 1);
                            } else {
                                isDevOnline = isOnline;
                            }
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice onNext fail deviceId=" + deviceId +
                                    " account=" + account +
                                    " isOnline=" + isDevOnline);
                            unbindLpDevice(deviceId, uid, account, isDevOnline, listener);
                        }
                    }
                });
    }

    public final void startQuerySubDevice(final String deviceId, final String uid, final String account, final boolean isOnline, final String pDeviceId, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice deviceId=" + deviceId +
                " uid=" + uid +
                " account=" + account +
                " isOnline=" + isOnline +
                " pDeviceId=" + pDeviceId);
        // Sub-device poll with the same three-reply limit, re-entering unbindSubDevice with
        // pDeviceId.
        this.subQueryRetryCount = 1;
        unsubscribeSubDeviceQuery();
        subDeviceQuerySubscription = DeviceService.getInstance().getDeviceInfo(deviceId)
                .delay(5000L, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<BindDevice>, Observable<BaseResponse<BindDevice>>>() {
                    @Override
                    public Observable call(BaseResponse response) {
                        if(null != response && response.getCode() == StateCode.UUID_NOT_EXISTED.code) {
                            DeviceCacheService.getInstance().deleteDevice(account, deviceId);
                            return Observable.just(response);
                        }
                        subQueryRetryCount++;
                        if(subQueryRetryCount <= 3) {
                            return Observable.error(new RetryQueryDeviceException());
                        }
                        return Observable.just(response);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (throwable instanceof RetryQueryDeviceException) {
                                    DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice retry");
                                    return Observable.just("");
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverS<BaseResponse<BindDevice>>() {
                    @Override
                    public void onErrorS(Throwable e) {
                        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice onError");
                        unbindSubDevice(deviceId, uid, account, isOnline, pDeviceId, listener);
                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onNext(BaseResponse<BindDevice> baseResponse) {
                        if(null != baseResponse && baseResponse.getCode() == StateCode.UUID_NOT_EXISTED.code && null != listener) {
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext success deviceId=" + deviceId +
                                    " account=" + account);
                            // On confirmed removal the hub pDeviceId is told to drop the sub
                            // device, instead of the connection cache being cleared.
                            DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).hubRemoveSubDev(deviceId, pDeviceId);
                            listener.onResult(0);
                        } else {
                            boolean isDevOnline = false;
                            if(null != baseResponse && baseResponse.getCode() == StateCode.SUCCESS.code && null != baseResponse.getData()) {
                                BindDevice bindDevice = baseResponse.getData();
                                isDevOnline = (bindDevice.getOnline() == 1);
                            } else {
                                isDevOnline = isOnline;
                            }
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext fail deviceId=" + deviceId +
                                    " account=" + account +
                                    " isOnline=" + isDevOnline);
                            unbindSubDevice(deviceId, uid, account, isDevOnline, pDeviceId, listener);
                        }
                    }
                });
    }

    public final void startQueryDeviceStatus(final String deviceId, final String uid, final String account, final boolean isOnline, final OnActionResultListener listener) {
        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice deviceId=" + deviceId +
                " account=" + account +
                " isOnline=" + isOnline);
        // Status poll after a hub unbind. It differs from the other polls in clearing through
        // DeviceApi.clearDevice and in how it reads the online state.
        statusQueryRetryCount = 1;
        unsubscribeStatusQuery();
        statusQuerySubscription = DeviceService.getInstance().getDeviceInfo(deviceId)
                .delay(5000L, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<BindDevice>, Observable<BaseResponse<BindDevice>>>() {
                    @Override
                    public Observable call(BaseResponse response) {
                        if(null != response && response.getCode() == StateCode.UUID_NOT_EXISTED.code) {
                            // Same clearing call that unbindDeviceFromServer makes after a
                            // successful gateway deletion.
                            DeviceApi.getInstance().clearDevice(false, account, deviceId);
                            return Observable.just(response);
                        }
                        statusQueryRetryCount++;
                        if(statusQueryRetryCount <= 3) {
                            return Observable.error(new RetryQueryDeviceException());
                        }
                        return Observable.just(response);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (throwable instanceof RetryQueryDeviceException) {
                                    DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice startQueryDevice retry");
                                    return Observable.just("");
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverS<BaseResponse<BindDevice>>() {
                    @Override
                    public void onErrorS(Throwable e) {
                        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice onError");
                        unbindDeviceByHub(deviceId, uid, account, isOnline, listener);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResponse<BindDevice> baseResponse) {
                        DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice onNext");
                        if(null != baseResponse && baseResponse.getCode() == StateCode.UUID_NOT_EXISTED.code && null != listener) {
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice onNext success");
                            DeviceConnectionCache.getInstance().removeDevice(deviceId);
                            listener.onResult(0);
                        } else {
                            boolean isDevOnline = false;
                            if(null != baseResponse && baseResponse.getCode() == StateCode.SUCCESS.code && null != baseResponse.getData()) {
                                // Any SUCCESS reply with data counts as online here, without
                                // reading the device's online field.
                                isDevOnline = true;
                            } else {
                                isDevOnline = isOnline;
                            }
                            DorbevoLog.debugCaller("-->> DeviceCmdApiPresenter removeDevice onNext fail isDeviceOnline=" + isDevOnline);
                            unbindDeviceByHub(deviceId, uid, account, isDevOnline, listener);
                        }
                    }
                });
    }

    /**
     * Cancels an active poll and clears the field; a finished subscription is left in place, and
     * the next poll overwrites it.
     */
    public final void unsubscribeDeviceQuery() {
        if(null != deviceQuerySubscription && !deviceQuerySubscription.isUnsubscribed()) {
            deviceQuerySubscription.unsubscribe();
            deviceQuerySubscription = null;
        }
    }

    /**
     * Same as unsubscribeDeviceQuery, for the hub status poll.
     */
    public final void unsubscribeStatusQuery() {
        if(null != statusQuerySubscription && !statusQuerySubscription.isUnsubscribed()) {
            statusQuerySubscription.unsubscribe();
            statusQuerySubscription = null;
        }
    }

    /**
     * Same as unsubscribeDeviceQuery, for the LP poll.
     */
    public final void unsubscribeLpQuery() {
        if(null != lpQuerySubscription && !lpQuerySubscription.isUnsubscribed()) {
            lpQuerySubscription.unsubscribe();
            lpQuerySubscription = null;
        }
    }

    /**
     * Same as unsubscribeDeviceQuery, for the sub-device poll.
     */
    public final void unsubscribeSubDeviceQuery() {
        if(null != subDeviceQuerySubscription && !subDeviceQuerySubscription.isUnsubscribed()) {
            subDeviceQuerySubscription.unsubscribe();
            subDeviceQuerySubscription = null;
        }
    }

    // Signals the retryWhen handler that the device query should run again
    public class RetryQueryDeviceException extends Exception {
        /**
         * Carries no message or cause, since only its type is checked in retryWhen; the private
         * constructor limits creation to this presenter.
         */
        private RetryQueryDeviceException() {}
    }
}
