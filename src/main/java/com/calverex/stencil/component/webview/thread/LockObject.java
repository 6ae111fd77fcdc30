package com.calverex.stencil.component.webview.thread;

/**
 * Hands a download's end from its thread to the reader waiting for it: result 0 the data is
 * ready, -1 it failed. A wait returns at once after the notice, and gives up after WAIT_MS.
 */
public class LockObject {
    private static final long WAIT_MS = 30000;
    public volatile int result = 0;
    private boolean notified;

    public synchronized void lwait() {
        long end = System.currentTimeMillis() + WAIT_MS;
        try {
            for (long left = WAIT_MS; !notified && left > 0; left = end - System.currentTimeMillis()) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!notified) {
            result = -1;
        }
    }

    public synchronized void lnotify() {
        notified = true;
        notifyAll();
    }
}
