package com.dorbevo.common.utils.log;

import android.util.Log;

/**
 * SDK logger. Each line starts with the class, method and line of the code that called it.
 */
public class DorbevoLog {

    private static final String TAG = "DorbevoLog";

    public static void debugCaller(String msg) {
        Log.d(TAG, caller() + msg);
    }

    public static void infoCaller(String msg) {
        Log.i(TAG, caller() + msg);
    }

    public static void warnCaller(String msg) {
        Log.w(TAG, caller() + msg);
    }

    public static void errorCaller(String msg) {
        Log.e(TAG, caller() + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printException(Throwable e) {
        Log.e(TAG, caller() + Log.getStackTraceString(e));
    }

    // Frame 0 is this method, frame 1 the DorbevoLog method, frame 2 the code that called it.
    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) {
            return "";
        }
        StackTraceElement e = stack[2];
        String cls = e.getClassName();
        return "[" + cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + ":" + e.getLineNumber() + "] ";
    }
}
