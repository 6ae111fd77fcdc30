/*
 * Keeps the Application that init stores in a static field, and passes service lookups and the
 * launcher agent on to their singletons.
 */
package com.calverex.smart.api;

import android.app.Application;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;

/** The module framework's view of the running program: its Application and its services. */
public final class MicroContext {
    /**
     * Volatile, so a value set by init on one thread is seen by others. It stays null until init
     * runs.
     */
    private static volatile Application application;

    private MicroContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    /**
     * T comes from the caller's assignment, so a wrong type fails there with a ClassCastException.
     */
    public static <T> T findServiceByInterface(String serviceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(serviceName);
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return LauncherApplicationAgent.getInstance();
    }
}
