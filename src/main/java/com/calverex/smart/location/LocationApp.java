/*
 * Module entry point for the location_access_settings route. It opens
 * LocationAccessSettingsActivity with the caller's bundle as extras and uses the transaction id as
 * the request code. Other route names and a null context are ignored.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter("location_access_settings")
public class LocationApp extends ModuleApp {

    /**
     * From an Activity the screen starts for a result; any other context needs
     * FLAG_ACTIVITY_NEW_TASK and starts it without one, so no result comes back.
     */
    private void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResult(((Activity) context), intent, requestCode, 0, false);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, null);
        }
    }

    @Override
    public void route(Context context, String routeName, Bundle requestData, int transactionId) {
        if (context == null) {
            return;
        }
        if (TextUtils.equals("location_access_settings", routeName)) {
            Intent intent = new Intent(context, LocationAccessSettingsActivity.class);
            intent.putExtras(requestData);
            startActivityForResult(context, intent, transactionId);
        }
    }
}
