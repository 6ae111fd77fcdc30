/*
 * Starts BrowserActivity, copying the caller's bundle onto the intent; a null bundle starts it
 * with no extras.
 */
package com.calverex.stencil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.stencil.base.activity.BrowserActivity;

/** Opens the web container's screen (BrowserActivity) with the route's extras ("Uri", "Title", "Toolbar"). */
public class BrowserUtils {

    public static void startBrower(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity has no task to join, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start the screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
