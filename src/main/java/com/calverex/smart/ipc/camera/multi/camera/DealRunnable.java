package com.calverex.smart.ipc.camera.multi.camera;

/** One queued operation of a camera's request queue; a cancelled one is skipped. */
public class DealRunnable implements Runnable {
    private volatile boolean isCancel;

    @Override
    public void run() {
    }

    public void cancel() {
        isCancel = true;
    }

    public boolean isCancel() {
        return isCancel;
    }
}
