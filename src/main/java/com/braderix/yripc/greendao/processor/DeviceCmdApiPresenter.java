/*
 * Removes a device from the user's account in two stages. When the device is reported online, a
 * device-side unbind command goes out through DeviceCmdService first; its result then leads to a
 * server-side delete through ApiRequest, followed by local cleanup. removeDeviceByCmdType picks
 * one of four unbind paths from the command type and resets that path's attempt counter before
 * starting it. The main, sub and LP paths end in removeDeviceForOffLineOrShared, while the hub
 * path ends in removeHubDeviceOffline. The startQuery methods poll device info with a delayed,
 * counted retry and feed the outcome back into the matching unbind method, using per-path counter
 * and Subscription fields that every call on one instance shares.
 */
package com.braderix.yripc.greendao.processor;

import com.mivizo.logger.YRLog;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.braderix.yripc.bean.BaseResponse;
import com.braderix.yripc.bean.DeviceInfo;
import com.braderix.yripc.cache.DeviceConnectionCache;
import com.braderix.yripc.middleservice.helper.YRIPCHelper;
import com.braderix.yripc.middleservice.helper.YRP2PHelper;
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager;
import com.braderix.yripc.repository.ApiRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceCmdApiPresenter {

    /**
     * Log tag passed to every YRLog call in this class.
     */
    private String TAG = DeviceCmdApiPresenter.class.getSimpleName();
    /**
     * Cap for device-side unbind attempts. Each unbind method sends its command only while its
     * counter is below this cap, and the counters start at 1. The sequence is 1 < 3 send, 2 < 3
     * send, then 3 < 3 fails, so at most two commands go out per path until removeDeviceByCmdType
     * resets the counter.
     */
    private static final int RETRY_UNBIND_DEVICE_MAX_TIME = 3;
    /**
     * Attempt counter for the main-device path, read and raised by unbindDevice and reset to 1 by
     * removeDeviceByCmdType. The device callback goes straight to the server delete, so this
     * counter only limits repeated calls of unbindDevice, such as those made from
     * startQueryDevice.
     */
    private int mRetryUnbindDeviceTime = 1;

    /**
     * Bound checked after the query counter is raised. Starting from 1, the first and second
     * non-1103 replies push the counter to 2 and 3 and trigger a retry. The third pushes it to 4,
     * and that reply is passed on, so one poll makes at most three queries.
     */
    private static final int QUERY_DEVICE_RETRY_MAX_COUNT = 3;
    /**
     * Wait in milliseconds (5000) applied by delay() to each device-info reply. retryWhen
     * resubscribes to the chain above it, which includes this delay, so every retry waits again.
     */
    private static final int QUERY_DEVICE_DELAY_TIME = 5 * 1000;
    /**
     * Query counter for startQueryDevice. It is reset to 1 at the start of each poll and raised
     * inside the flatMap, which runs off the main thread.
     */
    private int mRetryQueryDeviceCount = 1;
    /**
     * Handle of the main-device poll, kept so stopQueryDeviceTask can cancel it before a new poll
     * starts. It is null before the first poll and after a cancel.
     */
    private Subscription mQueryDeviceTask = null;

    /**
     * Sub-device counters and poll handle, kept apart from the main-device ones so the two paths
     * are counted independently. They follow the same rules as mRetryUnbindDeviceTime,
     * mRetryQueryDeviceCount and mQueryDeviceTask.
     */
    private int mRetryUnbindSubDeviceTime = 1;
    private int mRetryQuerySubDeviceCount = 1;
    private Subscription mQuerySubDeviceTask = null;

    /**
     * Hub-path counters and poll handle, following the same rules as the main-device fields.
     */
    private int mRetryUnbindHubDeviceTime = 1;
    private int mRetryQueryHubDeviceCount = 1;
    private Subscription mQueryHubDeviceTask = null;

    /**
     * LP-path counters and poll handle, following the same rules as the main-device fields.
     */
    private int mRetryUnbindLpDeviceTime = 1;
    private int mRetryQueryLpDeviceCount = 1;
    private Subscription mQueryLpDeviceTask = null;

    /**
     * Entry point. It chooses the unbind path from DeviceCmdType and first resets that path's
     * attempt counter to 1, so each new request gets a fresh device-side allowance even if an
     * earlier request used it up. Types 1 and 10 take the main path, 2, 8 and 9 the sub-device
     * path, and 3 the hub path. Any other type reports -1 at once, on the calling thread; a null
     * listener is tolerated.
     */
    public void removeDeviceByCmdType(int DeviceCmdType, String deviceId, String uid, String account,
                                      boolean isDeviceOnline, String pDeviceId, OnActionResultListener listener) {
        if(DeviceCmdType == 1 || DeviceCmdType == 10) {
            mRetryUnbindDeviceTime = 1;
            unbindDevice(deviceId, uid, account, isDeviceOnline, listener);
        } else if(DeviceCmdType == 2 || DeviceCmdType == 8 || DeviceCmdType == 9) {
            mRetryUnbindSubDeviceTime = 1;
            unbindSubDevice(deviceId, uid, account, isDeviceOnline, pDeviceId, listener);
        } else if(DeviceCmdType == 3) {
            mRetryUnbindHubDeviceTime = 1;
            unbindHubDevice(deviceId, uid, account, isDeviceOnline, listener);
        } else if(DeviceCmdType == 6) {
            // Type 6 splits on pDeviceId. If YRP2PHelper accepts it as a valid UUID, the device
            // takes the same camUnbind path as type 2 and is later detached from that parent
            // through hubRemoveSubDev. Otherwise it goes down the LP path.
            if(YRP2PHelper.INSTANCE.isValidUuid(pDeviceId)) {
                mRetryUnbindSubDeviceTime = 1;
                unbindSubDevice(deviceId, uid, account, isDeviceOnline, pDeviceId, listener);
            } else {
                mRetryUnbindLpDeviceTime = 1;
                unbindLpDevice(deviceId, uid, account, isDeviceOnline, listener);
            }
        } else {
            if(listener != null) {
                listener.onResult(-1);
            }
        }
    }

    /**
     * Sends the device-side unbind only if the device is online and the attempt counter is still
     * below the cap. Either way, the flow continues to the server delete with isSubDevice false
     * and an empty parent id. The device's result code is only logged, so a failed device-side
     * unbind still leads to the server delete. Example: a fresh call with the device online sends
     * the command and raises the counter from 1 to 2. With the device offline, nothing is sent and
     * the counter stays at 1.
     */
    private void unbindDevice(final String deviceId, final String uid, final String account, boolean isDeviceOnline, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindDevice deviceId=" + deviceId
                + " uid=" + uid + " account=" + account + " onLine=" + isDeviceOnline);
        // The counter is raised before the asynchronous call, so a second unbindDevice that
        // arrives before the callback already sees the higher count.
        if(isDeviceOnline && mRetryUnbindDeviceTime < RETRY_UNBIND_DEVICE_MAX_TIME) {
            mRetryUnbindDeviceTime++;
            // The service is fetched through getInstance with the application held by
            // YRIPCServiceManager each time a command is sent.
            DeviceCmdService deviceCmdService = DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication());
            deviceCmdService.unbindDevice(deviceId, uid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindDevice onResult code=" + code);
                    removeDeviceForOffLineOrShared(deviceId, uid, account, false, "", listener);
                }
            });
        } else {
            removeDeviceForOffLineOrShared(deviceId, uid, account, false, "", listener);
        }
    }

    /**
     * Hub counterpart of unbindDevice. It sends hubUnbind when the hub is online and under the
     * cap, then always hands off to removeHubDeviceOffline, which uses the gateway delete and its
     * own success rule. The hubUnbind result code is only logged.
     */
    private void unbindHubDevice(final String deviceId, final String uid, final String account, boolean isDeviceOnline, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindDevice by device deviceId=" + deviceId
                + " account=" + account + " isOnline=" + isDeviceOnline);
        if(isDeviceOnline && mRetryUnbindHubDeviceTime < RETRY_UNBIND_DEVICE_MAX_TIME) {
            mRetryUnbindHubDeviceTime++;
            DeviceCmdService deviceCmdService = DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication());
            deviceCmdService.hubUnbind(deviceId, uid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindDevice by device code=" + code);
                    removeHubDeviceOffline(deviceId, account, listener);
                }
            });
        } else {
            removeHubDeviceOffline(deviceId, account, listener);
        }
    }

    /**
     * LP path. It uses the same hubUnbind command as the hub path, but finishes with the regular
     * device delete in removeDeviceForOffLineOrShared as a non-sub device. A successful delete
     * therefore clears the connection cache entry for the device.
     */
    private void unbindLpDevice(final String deviceId, final String uid, final String account, boolean isDeviceOnline, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindLpDevice deviceId=" + deviceId
                + " uid=" + uid + " account=" + account + " isOnline=" + isDeviceOnline);
        if(isDeviceOnline && mRetryUnbindLpDeviceTime < RETRY_UNBIND_DEVICE_MAX_TIME) {
            mRetryUnbindLpDeviceTime++;
            DeviceCmdService deviceCmdService = DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication());
            deviceCmdService.hubUnbind(deviceId, uid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindLpDevice onResult code=" + code);
                    removeDeviceForOffLineOrShared(deviceId, uid, account, false, "", listener);
                }
            });
        } else {
            removeDeviceForOffLineOrShared(deviceId, uid, account, false, "", listener);
        }
    }


    /**
     * Sub-device path. It sends camUnbind when the device is online and under the cap, then
     * deletes on the server with isSubDevice true and the parent id. Success is then followed by
     * hubRemoveSubDev on the parent rather than a connection-cache removal.
     */
    private void unbindSubDevice(final String deviceId, final String uid, final String account, boolean isDeviceOnline, final String pDeviceId, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindSubDevice deviceId=" + deviceId
                + " uid=" + uid + " account=" + account + " isOnline=" + isDeviceOnline + " pDeviceId=" + pDeviceId);
        if(isDeviceOnline && mRetryUnbindSubDeviceTime < RETRY_UNBIND_DEVICE_MAX_TIME) {
            mRetryUnbindSubDeviceTime++;
            DeviceCmdService deviceCmdService = DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication());
            deviceCmdService.camUnbind(deviceId, uid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindSubDevice onResult code=" + code);
                    removeDeviceForOffLineOrShared(deviceId, uid, account, true, pDeviceId, listener);
                }
            });
        } else {
            removeDeviceForOffLineOrShared(deviceId, uid, account, true, pDeviceId, listener);
        }
    }

    /**
     * Server-side removal shared by the main, sub and LP paths, and also callable directly. Codes
     * 1000 and 1103 both count as success. The first check, in flatMap on the io scheduler,
     * removes the device through YRIPCHelper with false. The second, in onNext on the main thread,
     * either detaches a sub-device or drops the connection cache entry, then reports 0. Any other
     * code, a null response or a stream error reports -1. The uid and account values are only
     * logged.
     */
    public void removeDeviceForOffLineOrShared(final String deviceId, String uid, final String account, final boolean isSubDevice, final String pDeviceId, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice removeDeviceForOffLineOrShared deviceId=" + deviceId
                + " uid=" + uid + " account=" + account + " isSubDevice=" + isSubDevice + " pDeviceId=" + pDeviceId);
        ApiRequest.deleteDevice(deviceId)
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseResponse response) {
                        // This step runs before the result is moved to the main thread, so the
                        // YRIPCHelper call is made before onNext reaches the listener.
                        if(response != null && (response.getCode() == 1000 || response.getCode() == 1103)) {
                            YRIPCHelper.INSTANCE.removeDevice(deviceId, false);
                        }
                        // The response is passed on unchanged whatever its code, so onNext applies
                        // the same code test again to choose between success and failure.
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
                        // A failed request, such as a network error, is reported as -1 just like a
                        // rejected code, and nothing local is removed.
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(response != null && (response.getCode() == 1000 || response.getCode() == 1103)) {
                            // Sub-devices are detached from their parent through hubRemoveSubDev;
                            // other devices lose their cached connection instead.
                            if(isSubDevice) {
                                DeviceCmdService deviceCmdService = DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication());
                                deviceCmdService.hubRemoveSubDev(deviceId, pDeviceId);
                            } else {
                                DeviceConnectionCache.getInstance().removeConnection(deviceId);
                            }
                            if(listener != null) {
                                listener.onResult(0);
                            }
                        } else {
                            if(listener != null) {
                                listener.onResult(-1);
                            }
                        }
                    }
                });
    }

    /**
     * Polls the server for the device's info to learn whether it is already gone. Each poll resets
     * the query counter and cancels any earlier main-device poll, so this instance runs one such
     * poll at a time. A 1103 reply ends the poll as removed. Other replies are retried up to the
     * cap, and then the last reply is passed on. The outcome either reports 0 or falls back to
     * unbindDevice.
     */
    private void startQueryDevice(final String deviceId, final String uid, final String account,
                                  final boolean isOnline, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice deviceId=" + deviceId
                + " uid=" + uid + " account=" + account + " onLine=" + isOnline);
        // Reset before subscribing. The counter lives in a field, so it carries across every retry
        // of this poll.
        mRetryQueryDeviceCount = 1;
        stopQueryDeviceTask();
        mQueryDeviceTask = ApiRequest.getDeviceInfo(deviceId)
                .delay(QUERY_DEVICE_DELAY_TIME, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<DeviceInfo>, Observable<BaseResponse<DeviceInfo>>>() {
                    @Override
                    public Observable<BaseResponse<DeviceInfo>> call(BaseResponse<DeviceInfo> response) {
                        // A 1103 reply means the device is gone: it is dropped through YRIPCHelper
                        // here, and onNext finishes the job. Any other reply, including null,
                        // counts as one failed query.
                        if(response != null && response.getCode() == 1103) {
                            YRIPCHelper.INSTANCE.removeDevice(deviceId, false);
                            return Observable.just(response);
                        } else {
                            mRetryQueryDeviceCount++;
                            if(mRetryQueryDeviceCount <= QUERY_DEVICE_RETRY_MAX_COUNT) {
                                // RetryQueryDeviceException only tells retryWhen to resubscribe.
                                // It never reaches onError while retries remain.
                                return Observable.error(new RetryQueryDeviceException());
                            } else {
                                // After the third failed query, the last reply is emitted instead
                                // of an error, so the decision moves to onNext.
                                return Observable.just(response);
                            }
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        // Each error is mapped here. The marker exception becomes a dummy item,
                        // which makes retryWhen resubscribe to getDeviceInfo together with its
                        // delay. Any other throwable is raised again, which ends the stream and
                        // calls onError.
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if(throwable instanceof RetryQueryDeviceException) {
                                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice retry");
                                    return Observable.just("");
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<DeviceInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice onError");
                        // A real request error falls back to the device-side unbind, using the
                        // online flag the caller passed in.
                        unbindDevice(deviceId, uid, account, isOnline, listener);
                    }

                    @Override
                    public void onNext(BaseResponse<DeviceInfo> response) {
                        // Success also needs a non-null listener. With a null listener, even a
                        // 1103 reply takes the else branch.
                        if(response != null && response.getCode() == 1103 && listener != null) {
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext success deviceId=" + deviceId
                                    + " account=" + account);
                            // Removes the device through YRIPCHelper again, this time with true,
                            // after the removal with false already made in flatMap.
                            YRIPCHelper.INSTANCE.removeDevice(deviceId, true);
                            listener.onResult(0);
                        } else {
                            // The online state comes from the reply's data (online == 1) only for
                            // a 1103 reply that carries data; otherwise the flag passed in is
                            // kept. Example: a poll started with isOnline true that ends on a null
                            // reply calls unbindDevice with true, so a device-side unbind is sent
                            // if the counter allows.
                            boolean onLine = response != null && response.getCode() == 1103 && response.getData() != null ?
                                    response.getData().getOnline() == 1 : isOnline;
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext fail deviceId="
                                    + deviceId + " account=" + account + " isOnline=" + onLine);
                            unbindDevice(deviceId, uid, account, onLine, listener);
                        }
                    }
                });
    }

    /**
     * Same polling scheme as startQueryDevice, with its own counter and subscription. A 1103 reply
     * ends with hubRemoveSubDev on the parent and reports 0. Any other outcome falls back to
     * unbindSubDevice with the parent id.
     */
    private void startQuerySubDevice(final String deviceId, final String uid, final String account,
                                     final boolean isOnline, final String pDeviceId, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice deviceId=" + deviceId
                + " uid=" + uid + " account=" + account + " isOnline=" + isOnline + " pDeviceId=" + pDeviceId);
        mRetryQuerySubDeviceCount = 1;
        stopQuerySubDeviceTask();
        mQuerySubDeviceTask = ApiRequest.getDeviceInfo(deviceId)
                .delay(QUERY_DEVICE_DELAY_TIME, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<DeviceInfo>, Observable<BaseResponse<DeviceInfo>>>() {
                    @Override
                    public Observable<BaseResponse<DeviceInfo>> call(BaseResponse<DeviceInfo> response) {
                        // A 1103 reply drops the device through YRIPCHelper. Other replies count
                        // as failed queries against the sub-device counter.
                        if(response != null && response.getCode() == 1103) {
                            YRIPCHelper.INSTANCE.removeDevice(deviceId, false);
                            return Observable.just(response);
                        } else {
                            mRetryQuerySubDeviceCount++;
                            if(mRetryQuerySubDeviceCount <= QUERY_DEVICE_RETRY_MAX_COUNT) {
                                return Observable.error(new RetryQueryDeviceException());
                            } else {
                                return Observable.just(response);
                            }
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if(throwable instanceof RetryQueryDeviceException) {
                                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice retry");
                                    return Observable.just("");
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<DeviceInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice onError");
                        // A request error retries the device-side path with the original online
                        // flag and parent id.
                        unbindSubDevice(deviceId, uid, account, isOnline, pDeviceId, listener);
                    }

                    @Override
                    public void onNext(BaseResponse<DeviceInfo> response) {
                        if(response != null && response.getCode() == 1103 && listener != null) {
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext success deviceId=" + deviceId
                                    + " account=" + account);
                            DeviceCmdService deviceCmdService = DeviceCmdService.getInstance(YRIPCServiceManager.INSTANCE.getApplication());
                            // Only the parent link is removed here; the device itself was already
                            // dropped through YRIPCHelper in flatMap.
                            deviceCmdService.hubRemoveSubDev(deviceId, pDeviceId);
                            listener.onResult(0);
                        } else {
                            boolean onLine = response != null && response.getCode() == 1103 && response.getData() != null ?
                                    response.getData().getOnline() == 1 : isOnline;
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice onNext fail deviceId="
                                    + deviceId + " account=" + account + " isOnline=" + onLine);
                            unbindSubDevice(deviceId, uid, account, onLine, pDeviceId, listener);
                        }
                    }
                });
    }

    /**
     * Server-side removal for hubs, using the gateway delete. Only code 1000 counts as success
     * here, whereas the device delete also accepts 1103. Success clears the connection cache entry
     * and reports 0. Any other code, a null response or a stream error reports -1.
     */
    private void removeHubDeviceOffline(final String deviceId, final String uid, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice unbindDevice from server");
        ApiRequest.deleteGatewayDevice(deviceId)
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseResponse response) {
                        if (response != null && response.getCode() == 1000) {
                            // Gateway removal runs on the io scheduler, and onNext drops the cached
                            // connection on the main thread for the same successful response.
                            YRIPCHelper.INSTANCE.removeGateway(deviceId, false);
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
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The same 1000 test as in flatMap, repeated on the main thread to choose
                        // the listener result.
                        if(response != null && response.getCode() == 1000) {
                            DeviceConnectionCache.getInstance().removeConnection(deviceId);
                            if(listener != null) {
                                listener.onResult(0);
                            }
                        } else {
                            if(listener != null) {
                                listener.onResult(-1);
                            }
                        }
                    }
                });
    }

    /**
     * Hub version of the poll. A 1103 reply removes the gateway through YRIPCHelper in flatMap,
     * and onNext then clears the connection cache and reports 0. Other outcomes fall back to
     * unbindHubDevice.
     */
    private void startQueryHubDevice(final String deviceId, final String uid, final String account,
                                     final boolean isOnline, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice deviceId=" + deviceId
                + " account=" + account + " isOnline=" + isOnline);
        mRetryQueryHubDeviceCount = 1;
        stopQueryHubDeviceTask();
        mQueryHubDeviceTask = ApiRequest.getDeviceInfo(deviceId)
                .delay(QUERY_DEVICE_DELAY_TIME, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<DeviceInfo>, Observable<BaseResponse<DeviceInfo>>>() {
                    @Override
                    public Observable<BaseResponse<DeviceInfo>> call(BaseResponse<DeviceInfo> response) {
                        if(response != null && response.getCode() == 1103) {
                            // Uses removeGateway rather than removeDevice, matching the hub's
                            // server-side removal.
                            YRIPCHelper.INSTANCE.removeGateway(deviceId, false);
                            return Observable.just(response);
                        } else {
                            mRetryQueryHubDeviceCount++;
                            if(mRetryQueryHubDeviceCount <= QUERY_DEVICE_RETRY_MAX_COUNT) {
                                return Observable.error(new RetryQueryDeviceException());
                            } else {
                                return Observable.just(response);
                            }
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if(throwable instanceof RetryQueryDeviceException) {
                                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryDevice retry");
                                    return Observable.just("");
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<DeviceInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice onError");
                        unbindHubDevice(deviceId, uid, account, isOnline, listener);
                    }

                    @Override
                    public void onNext(BaseResponse<DeviceInfo> response) {
                        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice onNext");
                        if(response != null && response.getCode() == 1103 && listener != null) {
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice onNext success");
                            DeviceConnectionCache.getInstance().removeConnection(deviceId);
                            listener.onResult(0);
                        } else {
                            // Here the online flag is set to true whenever a 1000 reply carries
                            // data, without reading the data's online field. Otherwise the flag
                            // passed in is kept.
                            boolean isDeviceOnline = response != null && response.getCode() == 1000 && response.getData() != null ?
                                    true : isOnline;
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice onNext fail isDeviceOnline=" + isDeviceOnline);
                            unbindHubDevice(deviceId, uid, account, isDeviceOnline, listener);
                        }
                    }
                });
    }

    /**
     * LP version of the poll, with the LP counter and subscription. A 1103 reply removes the
     * device through YRIPCHelper and clears its connection cache entry. Other outcomes fall back
     * to unbindLpDevice.
     */
    private void startQueryLpDevice(final String deviceId, final String uid, final String account,
                                    final boolean isOnline, final OnActionResultListener listener) {
        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice deviceId=" + deviceId
                + " uid=" + uid + " account=" + account + " isOnline=" + isOnline);
        mRetryQueryLpDeviceCount = 1;
        stopQueryLpDeviceTask();
        mQueryLpDeviceTask = ApiRequest.getDeviceInfo(deviceId)
                .delay(QUERY_DEVICE_DELAY_TIME, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<BaseResponse<DeviceInfo>, Observable<BaseResponse<DeviceInfo>>>() {
                    @Override
                    public Observable<BaseResponse<DeviceInfo>> call(BaseResponse<DeviceInfo> response) {
                        if(response != null && response.getCode() == 1103) {
                            YRIPCHelper.INSTANCE.removeDevice(deviceId, false);
                            return Observable.just(response);
                        } else {
                            mRetryQueryLpDeviceCount++;
                            if(mRetryQueryLpDeviceCount <= QUERY_DEVICE_RETRY_MAX_COUNT) {
                                return Observable.error(new RetryQueryDeviceException());
                            } else {
                                return Observable.just(response);
                            }
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if(throwable instanceof RetryQueryDeviceException) {
                                    YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice retry");
                                    return Observable.just("");
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<DeviceInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice onError");
                        // A request error retries the LP device-side path with the online flag the
                        // caller passed in.
                        unbindLpDevice(deviceId, uid, account, isOnline, listener);
                    }

                    @Override
                    public void onNext(BaseResponse<DeviceInfo> response) {
                        if(response != null && response.getCode() == 1103 && listener != null) {
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice onNext success deviceId=" + deviceId
                                    + " account=" + account);
                            DeviceConnectionCache.getInstance().removeConnection(deviceId);
                            if(listener != null) {
                                listener.onResult(0);
                            }
                        } else {
                            // The online flag is read from the reply's data only when the reply
                            // has code 1000 and carries data. Example: code 1000 with online 0
                            // makes unbindLpDevice skip hubUnbind and go straight to the server
                            // delete.
                            boolean onLine = response != null && response.getCode() == 1000 && response.getData() != null ?
                                    response.getData().getOnline() == 1 : isOnline;
                            YRLog.INSTANCE.d(TAG, "-->> DeviceCmdApiPresenter removeDevice startQueryLpDevice onNext fail deviceId="
                                    + deviceId + " account=" + account + " isOnline=" + onLine);
                            unbindLpDevice(deviceId, uid, account, onLine, listener);
                        }
                    }
                });
    }

    /**
     * Cancels the main-device poll if it is still subscribed and clears the handle. A handle that
     * is already unsubscribed is left as it is.
     */
    private void stopQueryDeviceTask() {
        if(mQueryDeviceTask != null && !mQueryDeviceTask.isUnsubscribed()) {
            mQueryDeviceTask.unsubscribe();
            mQueryDeviceTask = null;
        }
    }

    /**
     * Same as stopQueryDeviceTask, for the sub-device poll.
     */
    private void stopQuerySubDeviceTask() {
        if(mQuerySubDeviceTask != null && !mQuerySubDeviceTask.isUnsubscribed()) {
            mQuerySubDeviceTask.unsubscribe();
            mQuerySubDeviceTask = null;
        }
    }

    /**
     * Same as stopQueryDeviceTask, for the hub poll.
     */
    private void stopQueryHubDeviceTask() {
        if(mQueryHubDeviceTask != null && !mQueryHubDeviceTask.isUnsubscribed()) {
            mQueryHubDeviceTask.unsubscribe();
            mQueryHubDeviceTask = null;
        }
    }

    /**
     * Same as stopQueryDeviceTask, for the LP poll.
     */
    private void stopQueryLpDeviceTask() {
        if(mQueryLpDeviceTask != null && !mQueryLpDeviceTask.isUnsubscribed()) {
            mQueryLpDeviceTask.unsubscribe();
            mQueryLpDeviceTask = null;
        }
    }

    /**
     * Marker thrown inside each poll's flatMap to ask retryWhen for another query. It is an inner
     * class with a private constructor, so only code in this class creates it.
     */
    public class RetryQueryDeviceException extends Exception {
        private RetryQueryDeviceException() {
        }
    }

}
