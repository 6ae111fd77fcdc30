package com.calverex.smart.p2p.toolkit.api;

import com.calverex.smart.camera.toolkit.api.ILibLoader;

import java.util.concurrent.ExecutorService;

/** The P2P module's settings: its log, library loader, thread pool and statistics sink. */
public interface IBuilder {
    IBuilder setILog(ILog log);

    IBuilder setILibLoader(ILibLoader libLoader);

    IBuilder setThreadPool(ExecutorService threadPool);

    IBuilder setIStatEvent(IStatEvent statEvent);

    /** Keeps the settings without starting the module's native side. */
    void buildWithoutInit();
}
