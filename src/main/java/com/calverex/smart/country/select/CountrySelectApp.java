/*
 * Routes the "country_list" path to the country list screen and copies the caller's bundle into
 * the launch intent. An Activity caller starts that screen for a result. Any other context starts
 * it in a new task.
 */
package com.calverex.smart.country.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.country.select.activity.CountryListActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 国家列表路由
 */
@ThingRouter("country_list")
public class CountrySelectApp extends ModuleApp {

    /**
     * resultCode is passed on as the request code for the result launch.
     */
    @Override
    public void route(Context context, String route, Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        switch (route) {
            case "country_list":
                intent.putExtras(bundle);
                intent.setClass(context, CountryListActivity.class);
                break;
            default:
                break;

        }

        // A non-Activity context cannot get a result back and needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity, so resultCode goes unused on this path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // 4 selects the transition animation
            ActivityUtils.startActivityForResult((Activity) context, intent, resultCode, 4, false);
        }
    }
}
