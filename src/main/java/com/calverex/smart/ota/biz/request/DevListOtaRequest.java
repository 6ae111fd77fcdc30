/*
 * Queries the list of devices with upgrade info for one group id and keeps polling until a reply
 * carries a true status. A counter starts at the retry limit. Each non-final reply with tries left
 * decrements it and re-sends the request one second later on a main-looper handler. A final reply,
 * a failure or running out of tries reports to the callback and resets the counter for the next
 * run, and onDestroy also cancels a pending retry and resets the counter.
 */
package com.calverex.smart.ota.biz.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request for obtaining the upgrade information of all upgraded devices under GID.
 * While the returned data is not final, the request is repeated until the retry limit is reached.
 *
 */

public class DevListOtaRequest implements IRequest<UpgradeDevListBean>, Handler.Callback {

    public static final String TAG = "firmware_ota_" + DevListOtaRequest.class.getSimpleName();

    private final IDeviceOTAManager otaManager;

    private final String mGid;

    /**
     * Retries left in the current polling run; reset to mRetryTimes whenever a run ends.
     */
    private final AtomicInteger mLimitTimes;

    private final int mRetryTimes;

    private final SafeHandler mHandler;

    public DevListOtaRequest(String gid, int retryTimes) {
        mGid = gid;
        mLimitTimes = new AtomicInteger(retryTimes);
        mRetryTimes = retryTimes;
        otaManager = DeviceBusinessDataManager.getInstance().getDeviceOTAManager();
        // Bound to the main looper, so delayed retries are issued from the main thread.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onDestroy() {
        otaManager.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Resetting here gives a later request the full retry budget again.
        mLimitTimes.set(mRetryTimes);
    }

    @Override
    public void request(IThingDataCallback<UpgradeDevListBean> callback) {
        // Captured per call; each retry calls request anew and gets a new start time, so the
        // logged cost covers only the last query.
        long startTime = System.currentTimeMillis();
        otaManager.queryHasUpgradeInfoDeviceList(mGid, new Business.ResultListener<UpgradeDevListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UpgradeDevListBean upgradeDevListBean, String s) {
                mLimitTimes.set(mRetryTimes);
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UpgradeDevListBean bean, String requestId) {
                // A true status ends polling with success.
                if (bean.isStatus()) {
                    L.i(TAG, "has fetched the final data, time cost: " + (System.currentTimeMillis() - startTime) + " ms.");
                    mLimitTimes.set(mRetryTimes);
                    if (null != callback) {
                        callback.onSuccess(bean);
                    }
                } else {
                    // With retryTimes 2, a run sends at most three queries: after the first
                    // non-final reply the counter goes 2 to 1, after the second 1 to 0, and a
                    // third non-final reply finds 0 and reports error 1213.
                    if (mLimitTimes.get() > 0) {
                        L.i(TAG, "retry again, current left times: " + mLimitTimes.get());
                        mLimitTimes.decrementAndGet();
                        mHandler.postDelayed(() -> request(callback), 1000);
                    } else {
                        L.i(TAG, "up to the limit retry times.");
                        mLimitTimes.set(mRetryTimes);
                        if (null != callback) {
                            callback.onError("1213", "You have exceeded the number of allowed requests.");
                        }
                    }
                }
            }

        });
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Messages are not handled here; retries go through postDelayed runnables, which the
        // handler runs without calling this method.
        return false;
    }
}
