/*
 * Runs runnables on the main thread after a delay, tagged by an int id so pending ones can be
 * cancelled. postAction wraps the runnable in a Message whose what field is the id, creating the
 * handler on first use. cancelAction drops queued messages with that id, and onDestroy drops all
 * of them and releases the handler.
 */
package com.calverex.smart.camera.panelimpl.util;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;

public class HandlerUtil {
    private SafeHandler safeHandler;

    /**
     * Every runnable still queued under this id is removed, not just the latest.
     */
    public void cancelAction(int work) {
        if(safeHandler != null) {
            safeHandler.removeMessages(work);
        }
    }

    public void onDestroy() {
        if(safeHandler != null) {
            safeHandler.removeCallbacksAndMessages(null);
            safeHandler = null;
        }
    }

    /**
     * After onDestroy the handler is null, so the next post builds a fresh one and posting keeps
     * working.
     */
    public void postAction(int worker, Runnable runnable, long delayMillis) {
        Message message = Message.obtain();
        message.what = worker;
        message.obj = runnable;

        if(safeHandler == null) {
            createHandler();
        }
        safeHandler.sendMessageDelayed(message, delayMillis);
    }

    private void createHandler() {
        safeHandler = new SafeHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Runnable runnable = (Runnable) msg.obj;
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
    }
}
