package com.thinglicps.smart.threadstackapi;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The main-thread stack tracer of the performance monitor, where the build has it. */
public abstract class ThreadStackService extends MicroService {
    public abstract boolean isSupportThreadStackDump(Context context);

    public abstract boolean isStarted();

    public abstract void startUIThreadStackTrace(Context context);
}
