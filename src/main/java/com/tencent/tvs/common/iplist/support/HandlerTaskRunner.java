/*
 * Runs tasks on a cached thread pool and uses a dedicated HandlerThread only as a timer.
 * executeDelayed posts a message carrying the task, and when the message comes due MessageCallback
 * submits the task to the same pool. Messages carry a what code, so cancelMessages can drop
 * delayed tasks that have not yet fired. executeAllAndWait fans tasks out to the pool and blocks
 * on a latch until each one has finished.
 */
package com.tencent.tvs.common.iplist.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 封装了{@link Handler}的任务运行器，支持延时执行任务
 */
public final class HandlerTaskRunner implements TaskRunner {

    public final Handler handler;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public HandlerTaskRunner(String id) {
        final HandlerThread handlerThread = new HandlerThread("ip_list_ht_" + id);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new MessageCallback());
    }

    /**
     * 取消指定类型的延时任务
     *
     * @param messageWhat 消息类型
     */
    @Override
    public void cancelMessages(int messageWhat) {
        handler.removeMessages(messageWhat);
    }

    @Override
    public void executeAllAndWait(final Runnable... tasks) {
        // With no tasks the latch starts at zero and await returns at once.
        final CountDownLatch latch = new CountDownLatch(tasks.length);
        for (final Runnable task : tasks) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    runAndCountDown(task, latch);
                }
            });
        }
        try {
            // If interrupted, this returns before the tasks finish, and the interrupt flag is
            // restored.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void execute(Runnable task) {
        executor.submit(task);
    }

    @Override
    public void executeDelayed(Runnable task, long delayedMillis, int messageWhat) {
        // Delayed tasks therefore run on the pool, not on the handler thread, so a slow task does
        // not hold back later timers.
        handler.sendMessageDelayed(handler.obtainMessage(messageWhat, task), delayedMillis);
    }

    public static void runAndCountDown(Runnable task, CountDownLatch latch) {
        // A task that throws is logged and still counts down; otherwise the waiting caller would
        // block forever.
        try {
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        latch.countDown();
    }

    public final class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            executor.submit((Runnable) msg.obj);
            return true;
        }
    }
}
