/*
 * Wraps tasks passed to the two executor subclasses in MonitorRunnable or MonitorCallable. Each
 * wrapper stamps its creation time when it is made, times the inner call on the worker thread, and
 * hands the three timestamps to getMonitorMessage. That method returns null for quick tasks.
 * Otherwise it builds a line with the innermost task class, the wait and run times in seconds, the
 * executor's toString and the class names of tasks still queued. Executors expose their tag and
 * queue through IExecutorMonitor, and ThingExecutor.ThingRunable tasks are unwrapped, timed and
 * rewrapped with their original type.
 */
package com.calverex.smart.android.common.task;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolMonitor {
    private static final String TAG = "ThreadPoolMonitor";

    /**
     * Times are epoch milliseconds from System.currentTimeMillis. For example, created 1000,
     * started 1150 and ended 1300 gives a wait of 150 and a run of 150, both under 200, so null is
     * returned. Created 1000, started 1400 and ended 1500 gives a wait of 400, and the message
     * reports 0.4 seconds waited and 0.1 seconds executed.
     */
    private static String getMonitorMessage(Object task, long createdTime, long startTime, long endTime, IExecutorMonitor executor) {
        long waitTime = startTime - createdTime;
        long executedTime = endTime - startTime;
        StringBuilder sbWorkQueue = new StringBuilder();
        // A task is reported when either span reaches 200 ms. The check comes before the queue
        // walk, so fast tasks never iterate the queue.
        if (waitTime < 200 && executedTime < 200) {
            return null;
        }
        // getWorkQueue() can be null for the scheduled executor when the reflective lookup failed;
        // the queue is then left out of the message.
        BlockingQueue<Runnable> workQueue = executor.getWorkQueue();
        if (workQueue != null) {
            for (Runnable runnable : workQueue) {
                if (runnable != null) {
                    sbWorkQueue.append(runnable.getClass().getName());
                    sbWorkQueue.append(",");
                }
            }
        }
        // Peels nested wrappers of the three kinds, in any order and depth, down to the first
        // object that is none of them. The log then names the real task class and identity hash
        // rather than a wrapper.
        while (task instanceof ThingExecutor.ThingRunable ||
                task instanceof MonitorRunnable ||
                task instanceof MonitorCallable
        ) {
            if (task instanceof ThingExecutor.ThingRunable) {
                task = ((ThingExecutor.ThingRunable) task).getRunnable();
            } else if (task instanceof MonitorRunnable) {
                task = ((MonitorRunnable) task).innerRun;
            } else {
                task = ((MonitorCallable) task).innerRun;
            }
        }
        // Dividing by 1000f turns milliseconds into fractional seconds. For the JDK pools, the
        // executor's toString adds pool size, active, queued and completed counts.
        return "@" + executor.getTag() + " Task " + task.getClass().getName() + "@" + task.hashCode() + " was created at " + createdTime + ",started at " + startTime + ",ended at " + endTime + ".The task waited for " + waitTime / 1000f + " seconds, executed for " + executedTime / 1000f + " seconds .The executor is " + executor.toString() + ",workQueue is [" + sbWorkQueue.toString() + "].";
    }

    /**
     * The creation time is taken in the constructor, so the wait span covers queueing plus any
     * scheduling delay. For fixed-rate or fixed-delay schedules the same instance runs repeatedly,
     * so every run measures its wait from that single creation instant.
     */
    public static class MonitorRunnable implements Runnable {

        private final long timeRunnableCreated;

        private final Runnable innerRun;

        private final IExecutorMonitor executor;


        private MonitorRunnable(Runnable innerRun, IExecutorMonitor executor) {
            this.executor = executor;
            timeRunnableCreated = System.currentTimeMillis();
            this.innerRun = innerRun;
        }

        @Override
        public void run() {
            if (innerRun != null) {
                long started = System.currentTimeMillis();
                // If the inner run throws, the exception propagates before the end time is read,
                // so nothing is logged for that run.
                innerRun.run();
                long ended = System.currentTimeMillis();
                String message = getMonitorMessage(innerRun, timeRunnableCreated, started, ended, executor);
                if (message != null) {
                    // Slow runnables are logged at error level, while MonitorCallable logs slow
                    // callables at info level.
                    L.e(TAG, message);
                }
            }
        }
    }

    /**
     * Times value-returning tasks the same way as MonitorRunnable and passes the inner call's
     * result through unchanged. A null inner callable yields null and logs nothing.
     */
    public static class MonitorCallable<V> implements Callable<V> {
        private final long timeRunnableCreated;
        private final Callable<V> innerRun;
        private final IExecutorMonitor executor;


        private MonitorCallable(Callable<V> innerRun, IExecutorMonitor executor) {
            this.executor = executor;
            timeRunnableCreated = System.currentTimeMillis();
            this.innerRun = innerRun;
        }


        @Override
        public V call() throws Exception {
            long started = System.currentTimeMillis();
            V v = null;
            if (innerRun != null) {
                v = innerRun.call();
                long ended = System.currentTimeMillis();
                String message = getMonitorMessage(innerRun, timeRunnableCreated, started, ended, executor);
                if (message != null) {
                    L.i(TAG, message);

                }
            }
            return v;
        }
    }

    /**
     * Supplies what getMonitorMessage needs from an executor: the queue whose pending task classes
     * are listed, and a tag that prefixes the message.
     */
    public interface IExecutorMonitor {
        BlockingQueue<Runnable> getWorkQueue();

        String getTag();
    }

    /**
     * ScheduledThreadPoolExecutor whose four schedule methods wrap the task before scheduling it.
     * The returned futures therefore belong to the wrapper rather than to the caller's task
     * object.
     */
    public static class ScheduledThreadPoolExecutorMonitor extends ScheduledThreadPoolExecutor implements IExecutorMonitor {

        /**
         * Stays null when the reflective lookup in initWorkQueue fails.
         */
        private BlockingQueue<Runnable> myWorkQueue;
        private String tag;

        public ScheduledThreadPoolExecutorMonitor(String tag, int corePoolSize) {
            super(corePoolSize);
            initWorkQueue();
            this.tag = tag;
        }

        public ScheduledThreadPoolExecutorMonitor(String tag, int corePoolSize, ThreadFactory threadFactory) {
            super(corePoolSize, threadFactory);
            initWorkQueue();
            this.tag = tag;
        }

        public ScheduledThreadPoolExecutorMonitor(String tag, int corePoolSize, RejectedExecutionHandler handler) {
            super(corePoolSize, handler);
            initWorkQueue();
            this.tag = tag;
        }

        public ScheduledThreadPoolExecutorMonitor(String tag, int corePoolSize, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
            super(corePoolSize, threadFactory, handler);
            initWorkQueue();
            this.tag = tag;
        }

        /**
         * Reads ThreadPoolExecutor's private workQueue field, because the scheduled pool creates
         * its own delay queue internally. The lookup goes exactly two superclasses up from the
         * runtime class, which reaches ThreadPoolExecutor only when the runtime class is this one.
         * Any failure, such as refused access, is printed and leaves myWorkQueue null.
         */
        private void initWorkQueue() {
            try {
                Field field = getClass().getSuperclass().getSuperclass().getDeclaredField("workQueue");
                field.setAccessible(true);
                myWorkQueue = (BlockingQueue) field.get(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public BlockingQueue<Runnable> getWorkQueue() {
            return myWorkQueue;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
            return super.schedule(new MonitorRunnable(command, this), delay, unit);
        }

        @Override
        public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
            return super.schedule(new MonitorCallable(callable, this), delay, unit);
        }

        @Override
        public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
            return super.scheduleAtFixedRate(new MonitorRunnable(command, this), initialDelay, period, unit);
        }

        @Override
        public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
            return super.scheduleWithFixedDelay(new MonitorRunnable(command, this), initialDelay, delay, unit);
        }

    }

    /**
     * ThreadPoolExecutor that wraps tasks in execute and in the three submit overloads. The
     * constructor's queue is kept directly, since it is the same object the pool queues into.
     */
    public static class ThreadPoolExecutorMonitor extends ThreadPoolExecutor implements IExecutorMonitor {

        private final BlockingQueue<Runnable> myWorkQueue;
        private String tag;

        public ThreadPoolExecutorMonitor(String tag, int corePoolSize,
                                         int maximumPoolSize,
                                         long keepAliveTime,
                                         TimeUnit unit,
                                         BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
            myWorkQueue = workQueue;
            this.tag = tag;
        }

        public ThreadPoolExecutorMonitor(String tag, int corePoolSize,
                                         int maximumPoolSize,
                                         long keepAliveTime,
                                         TimeUnit unit,
                                         BlockingQueue<Runnable> workQueue,
                                         ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
            myWorkQueue = workQueue;
            this.tag = tag;

        }

        public ThreadPoolExecutorMonitor(String tag, int corePoolSize,
                                         int maximumPoolSize,
                                         long keepAliveTime,
                                         TimeUnit unit,
                                         BlockingQueue<Runnable> workQueue,
                                         RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
            myWorkQueue = workQueue;
            this.tag = tag;
        }

        public ThreadPoolExecutorMonitor(String tag, int corePoolSize,
                                         int maximumPoolSize,
                                         long keepAliveTime,
                                         TimeUnit unit,
                                         BlockingQueue<Runnable> workQueue,
                                         ThreadFactory threadFactory,
                                         RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
            myWorkQueue = workQueue;
            this.tag = tag;
        }

        @Override
        public BlockingQueue<Runnable> getWorkQueue() {
            return myWorkQueue;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public void execute(Runnable command) {
            // A ThingRunable is rebuilt around a MonitorRunnable of its inner runnable. The pool
            // still receives a ThingRunable with the original type, while the timing and the
            // logged class refer to the inner task.
            if (command instanceof ThingExecutor.ThingRunable) {
                ThingExecutor.ThingRunable thingRunable = (ThingExecutor.ThingRunable) command;
                super.execute(new ThingExecutor.ThingRunable(thingRunable.getType(), new MonitorRunnable(thingRunable.getRunnable(), this)));
            } else {
                super.execute(new MonitorRunnable(command, this));
            }
        }

        @Override
        public Future<?> submit(Runnable task) {
            if (task instanceof ThingExecutor.ThingRunable) {
                ThingExecutor.ThingRunable thingRunable = (ThingExecutor.ThingRunable) task;
                return super.submit(new ThingExecutor.ThingRunable(thingRunable.getType(), new MonitorRunnable(thingRunable.getRunnable(), this)));
            } else {
                return super.submit(new MonitorRunnable(task, this));
            }

        }

        @Override
        public <T> Future<T> submit(Callable<T> task) {
            // AbstractExecutorService.submit turns the wrapper into a future and hands it to the
            // overridden execute. Execute then wraps that future in a MonitorRunnable as well.
            return super.submit(new MonitorCallable(task, this));
        }

        @Override
        public <T> Future<T> submit(Runnable task, T result) {
            if (task instanceof ThingExecutor.ThingRunable) {
                ThingExecutor.ThingRunable thingRunable = (ThingExecutor.ThingRunable) task;
                return super.submit(new ThingExecutor.ThingRunable(thingRunable.getType(),new MonitorRunnable(thingRunable.getRunnable(), this)), result);
            } else {
                return super.submit(new MonitorRunnable(task, this), result);
            }
        }
    }
}
