/*
 * Starts WebViewActivity with the caller's extras copied onto the intent.
 */
package com.calverex.smart.jsbridge.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;

/** Opens the hybrid browser on the extras' Uri. */
public final class WebContainerLaunch {
    private WebContainerLaunch() {
    }

    public static void startBrowser(Context context, Bundle extras) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(extras);
        // Starting an activity from a non-Activity context, such as the application, requires the
        // new-task flag; an Activity context keeps the browser in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
