package com.calverex.smart.crashcaught;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Catches the app's uncaught Java exceptions: writes each to a record in the log folder (unless an
 * interceptor keeps it), tells the callbacks, then hands the exception to the handler that was
 * there before.
 */
public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

    private final List<ICrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private String logDir;
    private List<ICrashInterceptor> interceptors;

    private JavaCrashHandler() {
    }

    public static JavaCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application, int pid, String processName, String appId, String appVersion,
                     String logDir, boolean debug, List<ICrashInterceptor> interceptors) {
        this.logDir = logDir;
        this.interceptors = interceptors;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void registerCrashCallback(ICrashCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegisterCrashCallback(ICrashCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        String content = "thread: " + thread.getName() + "\n" + text;
        boolean intercepted = false;
        if (interceptors != null) {
            for (ICrashInterceptor interceptor : interceptors) {
                intercepted |= interceptor.intercept("java", content);
            }
        }
        if (!intercepted) {
            File file = new File(logDir, "tombstone_" + System.currentTimeMillis() + ".java.xcrash");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(content);
            } catch (Exception ignored) {
                // the record is lost; the callbacks still hear of the crash
            }
            for (ICrashCallback callback : callbacks) {
                callback.onResult(file.getAbsolutePath(), "java", content);
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
