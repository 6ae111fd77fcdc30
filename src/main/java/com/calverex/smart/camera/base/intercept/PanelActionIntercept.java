package com.calverex.smart.camera.base.intercept;

import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Lets a panel's click go on unless it repeats the last click of the same row within {@link #REPEAT_INTERVAL_MS}
 * (a double tap opens a page once).
 */
public class PanelActionIntercept implements IPanelActionIntercept {

    static final long REPEAT_INTERVAL_MS = 500;

    private String lastId;
    private long lastTime;

    @Override
    public void isInterceptClick(String id, InterceptCallback callback) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = TextUtils.equals(id, lastId) && now - lastTime < REPEAT_INTERVAL_MS;
        lastId = id;
        lastTime = now;
        if (!repeated && callback != null) {
            callback.onContinue();
        }
    }
}
