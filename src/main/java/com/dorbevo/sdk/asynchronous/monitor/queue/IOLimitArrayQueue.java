/*
 * A bounded array queue that, when paired with a ThreadPoolExecutor, refuses new tasks until the
 * pool has reached its maximum size. The executor's execute offers a task to its work queue once
 * the core threads are busy, and on refusal adds a worker up to the maximum. So this queue makes
 * the pool grow before it buffers anything. The executor is built with the queue, so it is usually
 * set afterwards through setThreadPoolExecutor; while it is null, both offer methods behave as the
 * plain bounded queue.
 */
package com.dorbevo.sdk.asynchronous.monitor.queue;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IOLimitArrayQueue extends ArrayBlockingQueue {
    private ThreadPoolExecutor mThreadPoolExecutor;

    public IOLimitArrayQueue(final int capacity, final ThreadPoolExecutor threadPoolExecutor) {
        super(capacity);
        mThreadPoolExecutor = threadPoolExecutor;
    }

    public IOLimitArrayQueue(final int capacity, final boolean fair, ThreadPoolExecutor threadPoolExecutor) {
        super(capacity, fair);
        mThreadPoolExecutor = threadPoolExecutor;
    }

    public IOLimitArrayQueue(final int capacity, final boolean fair, Collection c, ThreadPoolExecutor threadPoolExecutor) {
        super(capacity, fair, c);
        mThreadPoolExecutor = threadPoolExecutor;
    }

    // Refuse queuing while the pool can still grow, so the executor spawns a new thread instead
    public boolean offer(Object e) {
        if(null != mThreadPoolExecutor && mThreadPoolExecutor.getPoolSize() < mThreadPoolExecutor.getMaximumPoolSize()) {
            return false;
        } else {
            return super.offer(e);
        }
    }

    public void setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
        this.mThreadPoolExecutor = threadPoolExecutor;
    }

    /**
     * Applies the same pool-size check before waiting, so while the pool can still grow it returns
     * false at once instead of blocking for the timeout.
     */
    public boolean offer(Object e, long timeout, TimeUnit unit) throws InterruptedException {
        if(null != mThreadPoolExecutor && mThreadPoolExecutor.getPoolSize() < mThreadPoolExecutor.getMaximumPoolSize()) {
            return false;
        } else {
            return super.offer(e, timeout, unit);
        }
    }
}
