package com.calverex.smart.jsbridge.base;

/** Asks for permissions for a web page and hands the answer to its listener. */
public interface PermissionAwareInterceptor {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
