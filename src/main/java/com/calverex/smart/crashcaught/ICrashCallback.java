package com.calverex.smart.crashcaught;

/** Told of a native crash the crash catcher recorded: the dump's path, its type and its text. */
public interface ICrashCallback {
    void onResult(String path, String type, String content);
}
