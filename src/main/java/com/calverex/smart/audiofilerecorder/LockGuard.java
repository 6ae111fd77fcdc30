package com.calverex.smart.audiofilerecorder;

import java.util.concurrent.locks.Lock;

/** Holds a lock for a try-with-resources block. */
class LockGuard implements AutoCloseable {
    private final Lock lock;

    LockGuard(Lock lock) {
        this.lock = lock;
        lock.lock();
    }

    @Override
    public void close() {
        lock.unlock();
    }
}
