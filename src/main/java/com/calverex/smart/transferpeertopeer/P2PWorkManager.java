/*
 * Coordinates peer-to-peer file uploads to a device through the P2P SDK manager, with a shared
 * INSTANCE holding all session state. initSDK stores the uid, and connectDevice stores the device
 * id; both are used again later for album names and reconnection. p2pConnect fetches a session
 * config from the cloud on the io scheduler, derives an auth key and opens the SDK connection.
 * sendFile resets the per-file state and calls sendFileByP2P, which waits out any backoff, then
 * uploads directly or connects first. The listener registered in the constructor routes SDK
 * progress, success, cancel and failure events to the send-file callback and clears the sending
 * flag.
 */
package com.calverex.smart.transferpeertopeer;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.transferpeertopeer.callback.P2PCallback;
import com.calverex.smart.transferpeertopeer.callback.P2PConnectCallBack;
import com.calverex.smart.transferpeertopeer.p2p.P2POperateListener;
import com.calverex.smart.transferpeertopeer.p2p.P2PSdkManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 工作管理者
 **/
public class P2PWorkManager {

    private static final String TAG = "P2PWorkManager";
    /**
     * The constructor is also public, and each construction registers its own operate listener
     * with the SDK manager.
     */
    public static P2PWorkManager INSTANCE = new P2PWorkManager();

    private int mTimeout = 10 * 1000;
    /**
     * The file of the current upload, kept so the SDK listener callbacks can log its path.
     */
    private volatile File mSendFile;
    private volatile String mTitleId;
    /**
     * Delay in milliseconds applied before the next upload attempt. It is 0 after initSDK or error
     * -10008, and 2000 after any other failure.
     */
    private volatile long mWaitTime;
    /**
     * Set by cancelUpDownFile and cleared by sendFile. It is checked after the backoff sleep, so a
     * cancel during the wait stops the attempt.
     */
    private volatile boolean mIsCancel;
    private volatile int mRetryCount;
    private volatile boolean mIsRetry;
    /**
     * Set by initSDK and used as the first part of the upload album name.
     */
    private String mUid;
    /**
     * Set by connectDevice. p2pConnect uses it for the device cache lookup and the SDK connect,
     * and sendFileByP2P uses it to reconnect.
     */
    private String mDevId;
    private Disposable mConnectDisposable;
    private Disposable mSendFileDisposable;
    /**
     * Cleared by destroy, so late SDK events after that point reach no caller.
     */
    private P2PCallback mSendFileListener;
    private P2PConnectCallBack mConnectListener;
    // 正在传输文件的标志
    private AtomicBoolean mSendingFileFlag = new AtomicBoolean(false);

    public P2PWorkManager() {

        // Cancel and success clear the sending flag here. Failures go through onSendFileFail,
        // which also sets the backoff delay.
        P2PSdkManager.getInstance().setP2POperateListener(new P2POperateListener() {
            @Override
            public void cancel() {
                L.i(TAG, "sendFile cancel file = " + getAbsolutePath(mSendFile));

                if (mSendFileListener != null) {
                    mSendFileListener.cancel();
                }
                setSendingFileFlag(false);
            }

            @Override
            public void onFail(Exception e, int errorCode) {
                onSendFileFail(e, errorCode);
            }

            @Override
            public void onProgress(int progress) {
                if (mSendFileListener != null) {
                    mSendFileListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "sendFile success file = " + getAbsolutePath(mSendFile));

                if (mSendFileListener != null) {
                    mSendFileListener.onFinish();
                }
                setSendingFileFlag(false);
            }
        });
    }

    @Deprecated
    public void setUploadStatus(boolean uploadStatus) {//废弃
        this.uploadStatus = uploadStatus;
    }

    private boolean uploadStatus;

    /**
     * 停止
     */
    public void cancelUpDownFile() {

        L.i(TAG, "cancelUpDownFile");

        mIsCancel = true;

        // Disposing stops a reconnection still in progress, because p2pConnect checks for disposal
        // after each blocking step and then emits nothing.
        if (mSendFileDisposable != null && !mSendFileDisposable.isDisposed()) {
            mSendFileDisposable.dispose();
        }

        // A transfer already running in the SDK is cancelled here; the SDK may then report back
        // through the listener's cancel().
        P2PSdkManager.getInstance().cancelUpDownloadFile();
    }

    /**
     * p2p 连接接口
     **/
    public void connectDevice(String deviceId) {
        // An empty id fails with code -1 before mDevId is touched.
        if (TextUtils.isEmpty(deviceId)) {
            if (mConnectListener != null) {
                mConnectListener.failure("deviceId can not empty", -1);
            }
            return;
        }
        // Stored before subscribing because p2pConnect reads mDevId, not only its parameter.
        this.mDevId = deviceId;
        // No observeOn is applied, so both consumers run on the io thread that emits.
        mConnectDisposable = p2pConnect(deviceId).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                L.i(TAG, "connect p2p success : code = " + integer);

                if (mConnectListener != null) {
                    mConnectListener.success();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.i(TAG, throwable.getMessage());

                if (mConnectListener != null) {
                    // Every error from p2pConnect is reported with code -3.
                    mConnectListener.failure("deviceId can not empty", -3);
                }
            }
        });
    }

    /**
     * p2p sdk 的反初始化AP接口
     **/
    public void deInit() {
        L.i(TAG, "deInit");
        P2PSdkManager.getInstance().deInit();
    }

    /**
     * 销毁 p2p sdk 相关信息
     **/
    public void destroy() {

        L.i(TAG, "destroy");

        // Listeners are cleared first, so the disposals and disconnect below notify no caller.
        mConnectListener = null;
        mSendFileListener = null;

        if (mConnectDisposable != null && !mConnectDisposable.isDisposed()) {
            mConnectDisposable.dispose();
        }
        if (mSendFileDisposable != null && !mSendFileDisposable.isDisposed()) {
            mSendFileDisposable.dispose();
        }

        boolean result = disConnect();

        L.i(TAG, "disConnect result : " + result);
    }

    /**
     * 断开 p2p 通道的连接
     **/
    public boolean disConnect() {

        // With no active session, nothing is disconnected and false is returned.
        if (!P2PSdkManager.getInstance().activeCheck()) {
            return false;
        }
        // Negative SDK codes count as failure; zero or positive counts as success.
        return P2PSdkManager.getInstance().disConnect() >= 0;
    }

    public String getAbsolutePath(File file) {
        // Returns the text "null" so log lines stay readable when no file is set.
        return file != null ? file.getAbsolutePath() : "null";
    }

    /**
     * p2p sdk 的初始化接口
     **/
    public void initSDK(String uid) {

        // A null uid throws NullPointerException here, and an empty uid leaves all state
        // unchanged.
        if (uid.isEmpty()) {
            return;
        }

        mUid = uid;

        // Init failures are only logged; the flag and wait reset below still run.
        try {

            int result = P2PSdkManager.getInstance().init(uid);

            L.i(TAG, "initSDK code = " + result);

        } catch (Exception e) {
            L.i(TAG, "initSDK error = " + e.getMessage());
        }

        setSendingFileFlag(false);
        // Cleared so that the first send after init does not sleep.
        mWaitTime = 0;
    }

    public boolean isSendingFile() {
        return mSendingFileFlag.get();
    }

    public void onSendFileFail(Exception e, int errorCode) {

        L.i(TAG, "sendFile error message = " + e.getMessage() + " code = " + errorCode);

        if (mSendFileListener != null) {
            mSendFileListener.onError(e, errorCode);
        }

        // For example, error -10008 gives no delay, while -27402 makes the next sendFileByP2P
        // sleep 2000 ms first.
        mWaitTime = errorCode == -10_008 ? 0 : 2_000;

        setSendingFileFlag(false);
    }

    /**
     * 获取 p2p setting 参数进行 p2p 连接
     **/
    @SuppressLint({"all"})
    public Observable<Integer> p2pConnect(String deviceId) {

        // Logged when the Observable is built, not when it is subscribed.
        L.i(TAG, "connect p2p start");

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {

                try {

                    // 从云端获取连接的必要信息
                    Business business = new Business();
                    // syncRequest blocks on the network, which is why the whole body runs on the
                    // io scheduler.
                    ThingApiParams apiParams = new ApiParams("thing.m.rtc.session.init", "1.0");
                    apiParams.setSessionRequire(true);
                    apiParams.putPostData("devId", deviceId);
                    BusinessResult businessResult = business.syncRequest(apiParams, String.class);

                    if (emitter.isDisposed()) {
                        L.d(TAG, "connect p2p stop: fetch p2p");
                        return;
                    }

                    BusinessResponse response = businessResult.getBizResponse();
                    // A usable reply is a successful response whose non-empty JSON result holds a
                    // p2pConfig object and a password.
                    if (response == null || !response.isSuccess()) {
                        emitter.onError(new Exception("connect p2p error: fetch p2p config fail "
                                + (response == null ? "" : response.getErrorMsg())));
                        return;
                    }
                    String result = response.getResult();
                    if (TextUtils.isEmpty(result)) {
                        emitter.onError(new Exception("connect p2p error: config is empty"));
                        return;
                    }

                    JSONObject object = JSON.parseObject(result);
                    // A missing p2pConfig throws inside the try block and is reported through the
                    // catch as one error.
                    String p2pConfig = object.getJSONObject("p2pConfig").toJSONString();
                    String password = object.getString("password");

                    // p2p 连接必须的参数
                    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
                    if (emitter.isDisposed()) {
                        L.d(TAG, "connect p2p stop: get device bean");
                        return;
                    }
                    if (deviceBean == null) {
                        emitter.onError(new Exception("connect p2p error: device not found"));
                        return;
                    }

                    // 连接认证的ID和密码
                    String authKey = MD5Utils.md5AsBase64(password + "||" + deviceBean.localKey);
                    // The user name is fixed to "admin". A negative code is an error, and any
                    // other code is emitted as the success value.
                    int code = P2PSdkManager.getInstance().connect(mDevId, "admin", authKey, p2pConfig, "", false, "");
                    if (emitter.isDisposed()) {
                        L.d(TAG, "connect p2p stop: code " + code);
                        return;
                    }

                    if (code < 0) {
                        emitter.onError(new Exception("connect p2p error: code = " + code));
                        return;
                    }

                    emitter.onNext(code);
                    emitter.onComplete();

                } catch (Exception e) {
                    // Any exception, including JSON parse errors, becomes a single error event
                    // carrying the original message.
                    emitter.onError(new Exception("connect p2p error: e = " + e.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 上传文件
     **/
    public void sendFile(File file, String titleId) {

        // Retry and cancel state is reset for each new file, but mWaitTime is kept, so a backoff
        // from the previous failure still applies.
        mIsRetry = false;
        mRetryCount = 0;
        mSendFile = file;
        mTitleId = titleId;
        mIsCancel = false;
        sendFileByP2P(mSendFile, mTitleId);
    }

    public void sendFileByP2P(File file, String titleId) {
        if (mWaitTime > 0) {
            // This sleeps on the caller's thread, blocking it for up to 2000 ms.
            sleepMoment(mWaitTime);
        }

        if (mIsCancel) {
            return;
        }

        final boolean isConnected = P2PSdkManager.getInstance().activeCheck();

        L.i(TAG, "sendFile start file = " + getAbsolutePath(file) + " isConnected = " + isConnected + " waitTime=" + mWaitTime);

        if (file != null && file.exists()) {
            // The flag is set before the upload starts and cleared by the listener callbacks or by
            // onSendFileFail.
            setSendingFileFlag(true);

            // For example, uid "u1" with titleId "t9" gives "u1;t9".
            String albumName = mUid + ";" + titleId;

            if (isConnected) {
                P2PSdkManager.getInstance().upload(albumName, file, "");
            } else {
                // When no session is active, it connects with the stored mDevId first and uploads
                // only on success. A connect error is reported as -27402.
                mSendFileDisposable = p2pConnect(mDevId).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        L.i(TAG, "connect p2p success : code = " + integer);

                        P2PSdkManager.getInstance().upload(albumName, file, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        L.i(TAG, throwable.getMessage());

                        onSendFileFail(new Exception("p2p is not connect"), -27_402);
                    }
                });
            }

        } else {
            // A null or missing file fails at once with -27401, so the sending flag is never set.
            onSendFileFail(new Exception("file is not exists"), -27_401);
        }
    }

    public void setP2PCallBack(P2PCallback callback) {
        mSendFileListener = callback;
    }

    public void setP2PConnectCallBack(P2PConnectCallBack callback) {
        mConnectListener = callback;
    }

    public void setSendingFileFlag(boolean flag) {
        mSendingFileFlag.set(flag);
    }

    /**
     * An interrupt ends the wait early and is otherwise ignored.
     */
    public void sleepMoment(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception ex) {

        }
    }
}
