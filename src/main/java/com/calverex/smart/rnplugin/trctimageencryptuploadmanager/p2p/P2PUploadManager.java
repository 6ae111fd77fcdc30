/*
 * Runs P2P uploads of image and video files one at a time. uploadImage and uploadVideo wrap each
 * usable file in a P2PTaskInfo, push it onto taskQueue and record the group under its taskId in
 * mapTasks. A single HandlerThread loop takes tasks in order, waits while P2PWorkManager reports a
 * file being sent, skips canceled tasks and starts the rest with a fresh request id. cancelTask
 * marks a group canceled so the loop drops its queued tasks, and it stops the running task if that
 * task belongs to the group. destroy shuts the loop down before releasing the shared
 * P2PWorkManager, and history lookups and deletes check the DbHelper store before DBManager.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.DbHelper;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class P2PUploadManager {
    private final String TAG = "P2PUploadManager";
    /**
     * Maps a taskId to every task created by one upload call; the map is synchronized and each
     * list is copy-on-write, so lists can be walked and edited from different threads.
     */
    private Map<String, CopyOnWriteArrayList<P2PTaskInfo>> mapTasks;
    /**
     * Unbounded FIFO; the worker blocks in take() until a task arrives, and tasks leave only by
     * being taken or by clearTaskQueue.
     */
    private BlockingDeque<P2PTaskInfo> taskQueue;
    private ReactApplicationContext mContext;
    private HandlerThread handlerThread;
    /**
     * 处理task的等待和队列数据
     */
    private Handler handler;
    /**
     * 处理线程运行中，可以停止线程标记
     */
    private volatile boolean isRunning = true;

    /**
     * 当前执行的任务
     */
    private P2PTaskInfo curTaskInfo;

    /**
     * Starts the worker thread at once, so tasks can be queued as soon as the manager exists.
     */
    public P2PUploadManager(ReactApplicationContext reactContext) {
        mContext = reactContext;
        taskQueue = new LinkedBlockingDeque();
        mapTasks = Collections.synchronizedMap(new HashMap<>());
        initThread();
    }

    private void initThread() {
        isRunning = true;
        handlerThread = new HandlerThread("p2p_upload");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
        // This one runnable holds the looper for the manager's whole life; anything else posted to
        // this handler cannot run until the loop exits.
        handler.post(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        // While a file is still being sent, poll every 800 ms instead of taking
                        // the next task, so a new task is not started during a send in progress.
                        if (P2PWorkManager.INSTANCE.isSendingFile()) {
                            Thread.sleep(800L);
                            continue;
                        }
                        // Blocks until a task is queued; destroy's interrupt wakes it, and the
                        // caught exception lets the loop re-check isRunning and exit.
                        curTaskInfo = taskQueue.take();
                        ThingLogUtil.i(TAG, "take a new task ----- isCancel = " + curTaskInfo.isCanceled()
                                + " file = " + curTaskInfo.file.getAbsolutePath());
                        // Tasks canceled by cancelTask or destroy are dropped here rather than
                        // being removed from the queue.
                        if (curTaskInfo.isCanceled()) {
                            continue;
                        }
                        // Each start gets a fresh non-negative id from generateId, even for a task
                        // that is started again.
                        curTaskInfo.setRequestId(P2PUploadUtil.generateId());
                        curTaskInfo.startUpload(curTaskInfo.requestId);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * The put runs on the caller's thread, so tasks reach the queue in the order they were added.
     */
    private void addQueue(P2PTaskInfo task) {
        try {
            taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both stages of the task the worker last took; curTaskInfo is not cleared, so it may
     * still point to a task that already finished.
     */
    private void cancelCurrentExecuteTask(){
        if(curTaskInfo != null){
            curTaskInfo.cancelRunningTask();
            curTaskInfo.cancelPrepareTask();
        }
    }

    private void clearTaskQueue() {
        if (taskQueue != null && taskQueue.size() > 0) {
            taskQueue.clear();
        }
    }

    /**
     * Marks queued tasks canceled before destroy clears the queue, so a task the worker takes in
     * between is still skipped.
     */
    private void signTaskQueueCancel() {
        if (taskQueue != null && taskQueue.size() > 0) {
            for (P2PTaskInfo taskInfo : taskQueue) {
                if (taskInfo == null) continue;
                taskInfo.setCancel(true);
            }
        }
    }

    /**
     * Drops the task with this index plus any canceled tasks from the group, and removes the
     * taskId once nothing is left; copy-on-write iteration allows removing while looping.
     */
    private void removeTaskWhenFinish(String taskId, int index) {
        if (!mapTasks.containsKey(taskId)) return;
        CopyOnWriteArrayList<P2PTaskInfo> lists = mapTasks.get(taskId);
        if (lists != null && !lists.isEmpty()) {
            for (P2PTaskInfo taskInfo : lists) {
                if (taskInfo.isCanceled() || taskInfo.index == index) {
                    lists.remove(taskInfo);
                }
            }
        }
        if (lists == null || lists.isEmpty()) {
            mapTasks.remove(taskId);
        } else {
            mapTasks.put(taskId, lists);
        }
    }

    public static interface DataCallback {
        void onSuccess(ArrayList<P2PHistoryInfo> list);
    }


    /**
     * Queued tasks are stopped by the cancel flag, not removed from taskQueue; the worker skips
     * them when taken. If the running task has this taskId, the P2P callback is detached and the
     * task stopped before event 3 is sent; otherwise event 3 goes out through the group's first
     * task. No event is sent when no task has run yet, or when the id is unknown and not running.
     */
    public void cancelTask(String taskId) {
        CopyOnWriteArrayList<P2PTaskInfo> lists = mapTasks.get(taskId);
        if (lists != null && !lists.isEmpty()) {
            for (P2PTaskInfo taskInfo : lists) {
                taskInfo.setCancel(true);
            }
        }
        mapTasks.remove(taskId);

        if (curTaskInfo != null) {
            if (taskId.equals(curTaskInfo.taskId)) {
                P2PWorkManager.INSTANCE.setP2PCallBack(null);
                curTaskInfo.cancelRunningTask();
                curTaskInfo.sendEvent(3, 0);
            } else if (lists != null && !lists.isEmpty()) {
                lists.get(0).sendEvent(3, 0);
            }
        }
    }

    /**
     * Returns 1 when the record was in the DbHelper store; otherwise the thumbnail of the record
     * found through getHistoryById is deleted and DBManager's own delete result is returned.
     */
    public int deleteHistoryById(String deviceId, String id) {
        P2PHistoryInfo info = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListById(id);
        if (info != null) {
            P2PUploadUtil.deleteFile(Uri.parse(info.getThumbPath()).getPath());
            DbHelper.INSTANCE.getDb().getHistoryInfoDao().deleteUploadHistoryListById(info);
            return 1;
        }
        P2PHistoryInfo historyInfo = getHistoryById(deviceId, id);
        if (historyInfo != null) {
            P2PUploadUtil.deleteFile(Uri.parse(historyInfo.getThumbPath()).getPath());
        }
        return DBManager.getInstance().deleteById(deviceId, id);
    }

    /**
     * Order matters: queued tasks are marked canceled and the current task stopped before the
     * queue is emptied, then isRunning is cleared and the thread interrupted so a blocked take()
     * or sleep returns and the loop ends.
     */
    public void destroy() {
        signTaskQueueCancel();
        cancelCurrentExecuteTask();

        clearTaskQueue();
        isRunning = false;
        if(handlerThread != null){
            handlerThread.interrupt();
            handlerThread.quitSafely();
        }
        // 延迟释放p2p对象
        final Timer timer = new Timer();
        // After 100 ms, on the Timer's own thread, pending handler work is dropped, the shared
        // P2PWorkManager and P2PTaskInfo state are released, and the timer cancels itself so its
        // thread ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                P2PWorkManager.INSTANCE.setP2PCallBack(null);
                P2PWorkManager.INSTANCE.destroy();
                P2PTaskInfo.clear();
                timer.cancel();
            }
        }, 100);
    }

    /**
     * A DbHelper record wins; DBManager is queried only when DbHelper has none.
     */
    public P2PHistoryInfo getHistoryById(String deviceId, String id) {
        P2PHistoryInfo info = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListById(id);
        if (info != null){
            return info;
        }
        return DBManager.getInstance().getUploadHistoryById(deviceId, id);
    }

    /**
     * Runs on an IO thread and calls back there, not on the caller's thread. Records for the
     * signed-in user come first, then all DBManager records for the device; with no user plugin or
     * user, only the DBManager records are returned.
     */
    public void getUploadHistoryList(String deviceId, DataCallback callback) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<P2PHistoryInfo> listHistory = new ArrayList<>();
                ArrayList<P2PHistoryInfo> listOld = DBManager.getInstance().getUploadHistoryListByDeviceId(deviceId);
                IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
                if (thingUserPlugin != null) {
                    User user = thingUserPlugin.getUserInstance().getUser();
                    if(user != null){
                        List<P2PHistoryInfo> tempList = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListByDeviceIdAndUid(user.getUid(), deviceId);
                        listHistory.addAll(tempList);
                    }
                }
                listHistory.addAll(listOld);
                if (callback != null) {
                    callback.onSuccess(listHistory);
                }
            }
        });
    }

    /**
     * Unreadable or missing files are skipped and lower the total handed to every task. The index
     * counts only the accepted files, so for 3 beans where the 2nd is missing, the two tasks get
     * index 0 and 1.
     */
    public void uploadImage(List<ImageOldBean> listAllBeans, String taskId, String deviceId) {
        int listAllCount = listAllBeans.size();
        CopyOnWriteArrayList<P2PTaskInfo> list = new CopyOnWriteArrayList();
        List<File> files = new ArrayList<>();
        List<ImageOldBean> beans = new ArrayList<>();
        int i = 0;
        for (ImageOldBean bean : listAllBeans) {
            File file = null;
            if (!TextUtils.isEmpty(bean.image) && !bean.image.startsWith("file://")) {
                bean.image = P2PUploadUtil.getImagePath(mContext, Uri.parse(bean.image));
                file = new File(bean.image);
            } else if (!TextUtils.isEmpty(bean.image) && bean.image.startsWith("file://")) {
                file = new File(bean.image.replace("file://", ""));
            }
            if (file == null || !file.exists() || !file.isFile()) {
                listAllCount--;
                continue;
            }
            files.add(file);
            beans.add(bean);
        }
        for (File file : files) {
            ImageOldBean bean = beans.get(i);
            // Every task gets the filtered total but the full, unfiltered bean list.
            P2PTaskInfo taskInfo = new P2PTaskInfo(mContext, P2PChannelConst.IMAGE_CHANNEL, deviceId, taskId, listAllCount, file, bean);
            taskInfo.listAllBeans = listAllBeans;
            taskInfo.index = i;
            taskInfo.setSaveErrorInfo(bean.saveErrorInfo);
            list.add(taskInfo);
            addQueue(taskInfo);
            i++;
        }
        // Stored only after all tasks are queued, replacing any earlier group with the same
        // taskId; with no usable files an empty list is stored.
        mapTasks.put(taskId, list);
    }

    /**
     * Queues one task with total 1 only when the path is an existing file; otherwise nothing is
     * queued or recorded.
     */
    public void uploadVideo(VideoBean bean, String taskId, String deviceId) {
        File file = new File(bean.getVideoUri());
        if (file.isFile() && file.exists()) {
            CopyOnWriteArrayList<P2PTaskInfo> list = new CopyOnWriteArrayList();
            P2PTaskInfo taskInfo = new P2PTaskInfo(mContext, P2PChannelConst.VIDEO_CHANNEL, deviceId,
                    taskId, 1, file, bean);
            taskInfo.setSaveErrorInfo(bean.getSaveErrorInfo());
            list.add(taskInfo);
            addQueue(taskInfo);
            mapTasks.put(taskId, list);
        }
    }

}
