/*
 * Schedules one timeout failure: startCountDown posts a stored runnable on a handler, and that
 * runnable reports error code "1512" to the fail callback unless cancel removes it first.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import android.os.Handler;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class TimeoutController {
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one.
     */
    private final Handler handler = new Handler();
    private final Runnable timeoutRunnable;

    public TimeoutController(ITUNIChannelCallback<ThingPluginResult> fail) {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                TUNIResultUtil.error(fail,TUNIPluginError.METHOD_UNKNOWN,"1512","Operation timed out");
            }
        };
    }

    /**
     * 取消超时
     * 防止后续超时任务执行
     */
    public void cancel() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * 开始倒计时
     *
     * @param timeoutSeconds 超时时间（单位：秒）
     */
    public void startCountDown(Long timeoutSeconds) {
        // Unboxes the Long, so null throws; 5 seconds becomes 5000 ms, and calling this twice
        // queues two failures.
        handler.postDelayed(timeoutRunnable, timeoutSeconds * 1000); // 转换为毫秒
    }
}
