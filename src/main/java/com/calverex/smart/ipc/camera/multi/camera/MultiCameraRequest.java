/*
 * Serialises camera operations for one camera bean onto a dedicated single-thread executor, so
 * connect, preview, release and the other steps run one at a time in submission order. Each
 * *Operate method first cancels tracked tasks whose status code is at or above a threshold, then
 * wraps the caller's DealRunnable in a StatusFutureTask and submits it. Connect, start-preview,
 * stop-preview and release tasks are also tracked in operateList until they run, which lets later
 * calls cancel them. Init and destroy tasks are submitted without tracking, so clearOverStatus
 * never reaches them. A cancelled task stays in the executor queue but skips its body when its
 * turn comes.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.calverex.smart.asynclib.schedulers.CustomThreadFactory;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MultiCameraRequest {
    private static final String TAG = MultiCameraRequest.class.getSimpleName();

    /**
     * The numeric order matters: clearOverStatus cancels every tracked task whose code is greater
     * than or equal to its argument, so a lower threshold clears more.
     */
    public static final int STATUS_INIT = 1;
    public static final int STATUS_DESTROY = 2;
    public static final int STATUS_RELEASE = 3;
    public static final int STATUS_CONNECT = 4;
    public static final int STATUS_START_PREVIEW = 5;
    public static final int STATUS_STOP_PREVIEW = 6;

    private Executor executor;
    private final int mThreadIndex;
    private final MultiCameraBean mMultiCameraBean;
    /**
     * Holds only pending tracked tasks; each task removes itself after running, and
     * clearOverStatus removes the ones it cancels.
     */
    private final SafeLinkedList<StatusFutureTask> operateList = new SafeLinkedList<>(new LinkedList<StatusFutureTask>());

    private String name;

    public MultiCameraRequest(MultiCameraBean bean) {
        mThreadIndex = bean.getThreadId();
        mMultiCameraBean = bean;
        // One thread per request, named from the bean's thread id, so tasks of this request never
        // overlap each other.
        executor = Executors.newSingleThreadExecutor(new CustomThreadFactory(getTag()));
    }

    public void connectOperate(DealRunnable runnable) {
        // Threshold 3 drops pending release, connect, start-preview and stop-preview tasks before
        // the new connect is queued.
        clearOverStatus(STATUS_RELEASE);
        StatusFutureTask futureTask = new StatusFutureTask(operateList, runnable, STATUS_CONNECT, mMultiCameraBean.getPageIndex(), genTag(STATUS_CONNECT));
        operateList.add(futureTask);
        execute(futureTask);
    }

    public void destroyOperate(DealRunnable runnable) {
        // Threshold 4 cancels pending connect and preview tasks but keeps a queued release, which
        // therefore still runs before this destroy.
        clearOverStatus(STATUS_CONNECT);
        execute(new StatusFutureTask(operateList, runnable, STATUS_DESTROY, mMultiCameraBean.getPageIndex(), genTag(STATUS_DESTROY)));
    }

    public void initOperate(DealRunnable runnable) {
        // Code 1 is the lowest, so every tracked task is cancelled before init is queued.
        clearOverStatus(STATUS_INIT);
        execute(new StatusFutureTask(operateList, runnable,  STATUS_INIT, mMultiCameraBean.getPageIndex(), genTag(STATUS_INIT)));
    }

    public void startPreviewOperate(DealRunnable runnable) {
        // Cancels a pending start or stop preview (codes 5 and 6); for example a start, stop,
        // start sequence with none yet running leaves only the last start able to run.
        clearOverStatus(STATUS_START_PREVIEW);
        StatusFutureTask futureTask = new StatusFutureTask(operateList, runnable,  STATUS_START_PREVIEW, mMultiCameraBean.getPageIndex(),genTag(STATUS_START_PREVIEW));
        operateList.add(futureTask);
        execute(futureTask);
    }

    public void stopOperate(DealRunnable runnable) {
        // Same threshold as connect: pending connects and previews are dropped, along with any
        // earlier release still waiting.
        clearOverStatus(STATUS_RELEASE);
        StatusFutureTask futureTask = new StatusFutureTask(operateList, runnable, STATUS_RELEASE, mMultiCameraBean.getPageIndex(),genTag(STATUS_RELEASE));
        operateList.add(futureTask);
        execute(futureTask);
    }

    public void stopPreviewOperate(DealRunnable runnable) {
        // Uses the start-preview threshold, so a queued start preview is cancelled before the stop
        // is queued.
        clearOverStatus(STATUS_START_PREVIEW);
        StatusFutureTask futureTask = new StatusFutureTask(operateList, runnable,STATUS_STOP_PREVIEW, mMultiCameraBean.getPageIndex(), genTag(STATUS_STOP_PREVIEW));
        operateList.add(futureTask);
        execute(futureTask);
    }

    public void clearOverStatus(int index) {
        // Locks the same monitor that SafeLinkedList's synchronized methods use, so adds and
        // removes from other threads wait until the scan and its iterator removals finish.
        synchronized (operateList) {
            Iterator<StatusFutureTask> iterator = operateList.iterator();
            while (iterator.hasNext()) {
                StatusFutureTask task = iterator.next();
                int status = task.getStatus();
                if (status >= index) {
                    // Cancelling only marks the DealRunnable; a task already running is not
                    // interrupted, and the queued Runnable stays in the executor.
                    task.cancel();
                    iterator.remove();
                }
            }
        }
    }

    private void execute(StatusFutureTask futureTask) {
        executor.execute(futureTask);
    }

    /**
     * Bridges the executor and a DealRunnable, carrying the status code used for threshold
     * cancellation and a tag for logging.
     */
    public static class StatusFutureTask implements Runnable {
        public DealRunnable mDealRunnable;
        private Thread runThread;

        private final MultiCameraRequest.SafeLinkedList<MultiCameraRequest.StatusFutureTask> operateList;
        private int status;
        private String tag;
        private int pageIndex;
        private int realStatus;
        public StatusFutureTask(SafeLinkedList<StatusFutureTask> operateList, DealRunnable dealRunnable, int status, int pageIndex, String classSimpleName) {
            this.operateList = operateList;
            mDealRunnable = dealRunnable;
            this.pageIndex = pageIndex;
            this.status = status;
            tag = classSimpleName;
            L.i(TAG, "join queue: " + classSimpleName + " page: " + pageIndex);
        }

        public void cancel() {
            if (mDealRunnable != null && !mDealRunnable.isCancel()) {
                mDealRunnable.cancel();
            }
        }

        @Override
        public void run() {
            // A task cancelled while waiting in the executor queue reaches here and does nothing
            // except leave the list.
            if (mDealRunnable != null && !mDealRunnable.isCancel()) {
                L.i(TAG, "run: start " + tag + " page: " + pageIndex);
                runThread = Thread.currentThread();
                long s = SystemClock.elapsedRealtimeNanos();

                mDealRunnable.run();
                long e = SystemClock.elapsedRealtimeNanos();
                L.i(TAG, "run: end "+tag+" time: " + (e-s)*1.0f/1000000+"ms thread: "+Thread.currentThread().getName() + Thread.currentThread().getId() + " page: " + pageIndex);
            }
            // Runs whether or not the body ran; removing an element already taken out by
            // clearOverStatus just returns false.
            operateList.remove(this);
        }

        public int getStatus() {
            return status;
        }
    }

    public void clearAll() {
        // Threshold 4 drops pending connect and preview tasks while keeping a queued release.
        clearOverStatus(STATUS_CONNECT);
    }

    private String genTag(int status) {
        // Built from the name given to setName, this request's identity hash code and the thread
        // index; before setName the name part is the text null.
        return name + "_" + hashCode() + "_" + mThreadIndex;
    }

    private String getTag() {
        return "MultiCamera" + mThreadIndex;
    }

    public Executor getExecutor() {
        return executor;
    }

    /**
     * Every method locks the wrapper itself, but iterator() returns the live LinkedList iterator,
     * so callers must hold the wrapper's monitor while iterating, as clearOverStatus does.
     */
    public static class SafeLinkedList<E> {
        private final LinkedList<E> mLinkedList;

        public SafeLinkedList(LinkedList<E> linkedList) {
            mLinkedList = linkedList;
        }

        public synchronized boolean add(E e) {
            return mLinkedList.add(e);
        }

        public synchronized void clear() {
            mLinkedList.clear();
        }

        public synchronized Iterator<E> iterator() {
            return mLinkedList.iterator();
        }

        public synchronized boolean remove(@Nullable E element) {
            return mLinkedList.remove(element);
        }

        public synchronized int size() {
            return mLinkedList.size();
        }
    }

    /**
     * 设置名字，用于在日志中区分任务
     */
    public void setName(String name) {
        this.name = name;
    }
}
