package com.braderix.xplayer;

import android.os.SystemClock;
import java.util.concurrent.locks.LockSupport;
import kotlinx.coroutines.AbstractTimeSource;
import kotlinx.coroutines.AbstractTimeSourceKt;

/**
 * The clock of kotlinx.coroutines' delays off the main thread (its default executor), read from
 * Robolectric's SystemClock while installed: a test drives such delays with the main looper's
 * idleFor as it drives the main thread's. Install it before the delays it drives are started.
 * The clock goes on from where the real one stands (and the real one from where it stopped): the
 * executor keeps delays of earlier tests, and a clock that jumped back would hold new ones behind them.
 */
final class LooperClock extends AbstractTimeSource {
    private static volatile long offset;
    private static volatile long start = -1;
    private static volatile long startUptime;

    static void install() {
        start = System.nanoTime() + offset;
        startUptime = SystemClock.uptimeMillis();
        AbstractTimeSourceKt.setTimeSource(new LooperClock());
    }

    static void remove() {
        if (start >= 0) {
            offset = start + (SystemClock.uptimeMillis() - startUptime) * 1_000_000L - System.nanoTime();
            start = -1;
        }
    }

    @Override public long currentTimeMillis() { return System.currentTimeMillis(); }
    @Override public long nanoTime() {
        long from = start;
        return from >= 0 ? from + (SystemClock.uptimeMillis() - startUptime) * 1_000_000L : System.nanoTime() + offset;
    }
    @Override public Runnable wrapTask(Runnable block) { return block; }
    @Override public void trackTask() { }
    @Override public void unTrackTask() { }
    @Override public void registerTimeLoopThread() { }
    @Override public void unregisterTimeLoopThread() { }

    // Parks briefly, so the waiting executor sees the clock when the test moves it.
    @Override public void parkNanos(Object blocker, long nanos) { LockSupport.parkNanos(blocker, Math.min(nanos, 10_000_000L)); }
    @Override public void unpark(Thread thread) { LockSupport.unpark(thread); }
}
