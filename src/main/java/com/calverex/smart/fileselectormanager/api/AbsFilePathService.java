package com.calverex.smart.fileselectormanager.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The file picker as a service: makes a picker manager for a context. */
public abstract class AbsFilePathService extends MicroService {
    public abstract IFileSelectorListenerManager create(Context context);
}
