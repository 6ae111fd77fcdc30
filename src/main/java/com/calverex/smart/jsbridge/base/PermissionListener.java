package com.calverex.smart.jsbridge.base;

/** Told of the answer to a permission request made for a web page. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
