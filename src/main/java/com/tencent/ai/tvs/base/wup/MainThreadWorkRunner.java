/*
 * Runs WUP work on the Android main thread. A Handler bound to the main looper posts each
 * runnable, either at once or after the given delay in milliseconds, and getThread reports that
 * looper's thread.
 */
package com.tencent.ai.tvs.base.wup;

import android.os.Handler;
import android.os.Looper;

import qrom.component.wup.base.IWorkRunner;

public class MainThreadWorkRunner implements IWorkRunner {

    public final Handler handler;

    public MainThreadWorkRunner() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Thread getThread() {
        return handler.getLooper().getThread();
    }

    @Override
    public void postWork(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postWorkDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

}
