package com.calverex.android.universal.base;

import androidx.annotation.NonNull;

/**
 * A plugin that wants the container's permission results.
 */
public interface ITUNIPermissionCallback {

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
