/*
 * init must run before any crash: it stores the app and process details written into each log,
 * keeps the handler installed before it, and makes this instance the default handler. Callbacks
 * sit in a copy-on-write list, so they can be added or removed while a crash is being reported.
 * The file name comes from FileManager and the foreground flag from ActivityMonitor, whose
 * directory and count are set up by their own init calls.
 */
package com.calverex.smart.crashcaught;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Catches the process's uncaught Java exceptions: an interceptor may take one over; otherwise its
 * log (the app, the process, the thread, the stack trace, whether the app was in the foreground)
 * is written to the log directory and the callbacks are told, then the handler that was there
 * before gets the exception (or, with none, the process ends).
 */
final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "JavaCrashHandler";
    private static final JavaCrashHandler INSTANCE = new JavaCrashHandler();
    private final List<ICrashCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Taken when the single instance is built, on first use of the class, and written as the log's
     * start time.
     */
    private final long startTime = System.currentTimeMillis();
    private Thread.UncaughtExceptionHandler previous;
    private int pid;
    private String processName;
    private String appId;
    private String appVersion;
    private boolean debug;
    /**
     * Asked in list order on each crash; the first that returns true ends all handling there.
     */
    private List<ICrashInterceptor> interceptors;

    private JavaCrashHandler() {
    }

    static JavaCrashHandler getInstance() {
        return INSTANCE;
    }

    void init(Application application, int pid, String processName, String appId, String appVersion,
              String logDir, boolean debug, List<ICrashInterceptor> interceptors) {
        this.pid = pid;
        this.processName = processName;
        this.appId = appId;
        this.appVersion = appVersion;
        this.debug = debug;
        this.interceptors = interceptors;
        // Saved before replacing it so uncaughtException can pass each crash on afterwards.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    void registerCrashCallback(ICrashCallback callback) {
        // A callback registered twice is kept once, so it is told once per crash.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    void unRegisterCrashCallback(ICrashCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        for (ICrashInterceptor interceptor : interceptors) {
            if (interceptor.intercept(thread, throwable)) return;
        }
        // Logging failures are caught so the previous handler or the process exit still runs.
        try {
            handle(thread, throwable);
        } catch (Throwable t) {
            L.e(TAG, "crash log not written: " + t);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
            // System.exit runs only if killProcess has not already ended the process.
            System.exit(10);
        }
    }

    private void handle(Thread thread, Throwable throwable) throws Exception {
        long crashTime = System.currentTimeMillis();
        // Built per crash because SimpleDateFormat is not thread-safe; gives local time with
        // milliseconds and a numeric zone offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        String content = "Tombstone maker: 'ThingCrash'\n"
                + "Crash type: 'java'\n"
                + "Start time: '" + format.format(new Date(startTime)) + "'\n"
                + "Crash time: '" + format.format(new Date(crashTime)) + "'\n"
                + "App ID: '" + appId + "'\n"
                + "App version: '" + appVersion + "'\n"
                + "API level: '" + Build.VERSION.SDK_INT + "'\n"
                + "pid: " + pid + ", tid: " + thread.getId() + ", name: " + thread.getName() + "  >>> " + processName + " <<<\n"
                + "\njava stacktrace:\n" + stack
                + "\nforeground:\n" + (ActivityMonitor.instance.isApplicationForeground() ? "yes" : "no") + "\n";
        // debug also echoes the log to logcat; the file is written either way.
        if (debug) Log.e(TAG, content);
        // The name holds crashTime in microseconds, zero-padded to 20 digits (1234 ms becomes
        // 00000000000001234000), so names sort by time, the order FileManager.maintain relies on.
        File log = FileManager.instance.newLogFile("java", crashTime, appVersion, processName);
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        // Run on the crashing thread after the file is closed, each getting the absolute path; one
        // that throws stops the rest, and uncaughtException logs it.
        for (ICrashCallback callback : callbacks) {
            callback.onResult(log.getAbsolutePath(), "java", content);
        }
    }
}
