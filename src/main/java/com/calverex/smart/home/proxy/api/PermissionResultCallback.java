package com.calverex.smart.home.proxy.api;

import androidx.fragment.app.FragmentActivity;

/** Told of the permission answers the home page receives. */
public interface PermissionResultCallback {
    void onRequestPermissionsResult(FragmentActivity activity, int requestCode, String[] permissions, int[] grantResults);
}
