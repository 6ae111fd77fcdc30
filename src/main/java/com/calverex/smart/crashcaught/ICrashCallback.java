package com.calverex.smart.crashcaught;

/** Told of a caught crash: the path of its log, its type ("java", "native", "anr") and the log's text. */
public interface ICrashCallback {
    void onResult(String path, String type, String content);
}
