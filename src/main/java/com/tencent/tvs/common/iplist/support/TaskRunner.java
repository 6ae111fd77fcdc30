package com.tencent.tvs.common.iplist.support;

/**
 * Runs background tasks. Delayed tasks are tagged with a message type so they can be cancelled as
 * a group.
 */
public interface TaskRunner {

    /**
     * 执行任务
     *
     * @param task 任务
     */
    void execute(Runnable task);

    /**
     * 延时执行任务
     *
     * @param task          任务
     * @param delayedMillis 延时时间（ms）
     * @param messageWhat   消息类型
     */
    void executeDelayed(Runnable task, long delayedMillis, int messageWhat);

    /**
     * 执行所有任务并等待任务完成
     *
     * @param tasks 任务列表
     */
    void executeAllAndWait(Runnable... tasks);

    /**
     * 取消指定类型的延时任务
     *
     * @param messageWhat 消息类型
     */
    void cancelMessages(int messageWhat);
}
