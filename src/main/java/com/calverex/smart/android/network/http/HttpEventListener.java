/*
 * Logs each OkHttp call's start with its method and url, its end with the elapsed milliseconds,
 * and its failure with the exception message.
 */
package com.calverex.smart.android.network.http;

import com.calverex.smart.android.common.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/** The SDK's HTTP event log: each call's start, end or failure, with the time it took. */
public class HttpEventListener extends EventListener {
    private static final String TAG = "HttpEventListener";

    /**
     * The factory makes a fresh listener for each call, so each startNanos times only its own
     * call.
     */
    public static final EventListener.Factory FACTORY = call -> new HttpEventListener();

    private long startNanos;

    @Override
    public void callStart(Call call) {
        startNanos = System.nanoTime();
        L.d(TAG, "callStart " + call.request().method() + " " + call.request().url());
    }

    @Override
    public void callEnd(Call call) {
        // Integer division truncates: 2,499,999 ns logs as 2 ms.
        L.d(TAG, "callEnd " + call.request().url() + " " + (System.nanoTime() - startNanos) / 1_000_000 + " ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        L.i(TAG, "callFailed " + call.request().url() + ": " + ioe.getMessage());
    }
}
