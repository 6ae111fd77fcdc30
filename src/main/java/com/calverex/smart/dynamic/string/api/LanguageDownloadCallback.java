package com.calverex.smart.dynamic.string.api;

/** Told whether a language's string resource was downloaded. */
public interface LanguageDownloadCallback {
    boolean onLoadResult(boolean success);
}
