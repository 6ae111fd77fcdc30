package com.calverex.smart.pipelinemanager.core.task;

import com.calverex.smart.asynclib.schedulers.Scheduler;

/** One task of a start pipeline (see PipeLineManager). */
public abstract class AbsPipelineTask implements Runnable {

    /** Where the task runs; null (the default) runs it in turn on the thread that starts the pipeline. */
    public Scheduler runOn() {
        return null;
    }
}
