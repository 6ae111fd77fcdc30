package com.calverex.smart.jsbridge.base;

import android.content.Intent;

/** Starts an activity for a web page so that its result comes back to the page's host. */
public interface ActivityLaunchInterceptor {
    void startActivityForResult(Intent intent, int requestCode);
}
