package com.calverex.apm.memoryflyapi;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The memory-dump service of the performance monitor, where the build has it. */
public abstract class MemoryFlyService extends MicroService {
    public abstract void initIfNeed(Application application);

    public abstract boolean isSupportMemoryDump(Context context);
}
