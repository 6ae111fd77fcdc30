/*
 * Optional checker a context can hold: decides whether a native path is dangerous, reports one per
 * plugin, and says whether to block it.
 */
package com.calverex.android.universal.base;

import androidx.annotation.NonNull;

public interface TUNISecurityManager {

    boolean isPathDangerous(@NonNull String nativePath);

    void reportDangerousPath(@NonNull String pluginName, @NonNull String inputPath, @NonNull String nativePath);

    boolean interceptDangerousPath();
}
