/*
 * Serves the "beep" bridge action by reading a numeric count from JSON params and playing that
 * many system-stream beeps on a background thread. execute dispatches only that action and returns
 * false for anything else. The callback gets success as soon as the thread starts, not after the
 * beeps finish. Params that are not valid JSON, or whose count is not a number, get "param error"
 * instead.
 */
package com.calverex.stencil.component.webview.jsbridge.api;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends ApiPlugin {

    private static final String TAG = "Notification";

    @Override
    public boolean execute(String action, String params, CallBackContext callback) {
        if ("beep".equals(action)) {
            beep(params, callback);
            return true;
        }
        return false;
    }

    public final void beep(String params, CallBackContext callback) {
        String count = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optString yields an empty string when count is absent. parseInt below rejects that,
            // so a missing count ends in the same error reply as a non-numeric one.
            count = jsonObject.optString("count");
        } catch (JSONException e) {
            SmartLog.e(TAG, "openWindow: param parse to JSON error, param=" + params);
            callback.error("param error");
            return;
        }
        final int repeatTime;
        try {
            repeatTime = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            SmartLog.e(TAG, "beep: count is not a number, param=" + params);
            callback.error("param error");
            return;
        }
        Thread beepThread = new Thread() {
            @Override
            public void run() {
                ToneGenerator toneGenerator = new ToneGenerator(
                        AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
                // Each beep is followed by a 500 ms pause, so a count of 3 keeps the thread busy
                // for about 1.5 s. A zero or negative count skips the loop, and the generator is
                // created and released without sounding.
                for (int i = 0; i < repeatTime; ++i) {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                toneGenerator.stopTone();
                toneGenerator.release();
            }
        };
        beepThread.start();
        callback.success("{}");
    }
}
