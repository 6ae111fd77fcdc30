package com.calverex.smart.api.start;

import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

/** A module's start task; ModuleConfigClazzCache's pipeline map says in which pipeline it runs. */
public abstract class AbstractPipeLineRunnable extends AbsPipelineTask {
}
