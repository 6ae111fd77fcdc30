package com.braderix.xplayer;

import android.os.SystemClock;
import java.util.concurrent.locks.LockSupport;
import kotlinx.coroutines.AbstractTimeSource;
import kotlinx.coroutines.AbstractTimeSourceKt;

/**
 * The clock of kotlinx.coroutines' delays off the main thread (its default executor), read from
 * Robolectric's SystemClock while installed: a test drives such delays with the main looper's
 * idleFor as it drives the main thread's. Install it before the delays it drives are started.
 */
final class LooperClock extends AbstractTimeSource {
    static void install() {
        AbstractTimeSourceKt.setTimeSource(new LooperClock());
    }

    static void remove() {
        AbstractTimeSourceKt.setTimeSource(null);
    }

    @Override public long currentTimeMillis() { return System.currentTimeMillis(); }
    @Override public long nanoTime() { return SystemClock.uptimeMillis() * 1_000_000L; }
    @Override public Runnable wrapTask(Runnable block) { return block; }
    @Override public void trackTask() { }
    @Override public void unTrackTask() { }
    @Override public void registerTimeLoopThread() { }
    @Override public void unregisterTimeLoopThread() { }

    // Parks briefly, so the waiting executor sees the clock when the test moves it.
    @Override public void parkNanos(Object blocker, long nanos) { LockSupport.parkNanos(blocker, Math.min(nanos, 10_000_000L)); }
    @Override public void unpark(Thread thread) { LockSupport.unpark(thread); }
}
