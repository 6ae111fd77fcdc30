/*
 * Router entry registered for "about". It opens AboutActivity only when extra equals "about"; any
 * other extra, including null, starts nothing, and bundle and requestCode are not used.
 */
package com.calverex.smart.personal.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.personal.about.activity.AboutActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("about")
public class AboutApp extends ModuleApp {
    @Override
    public void route(Context context, String extra, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if ("about".equals(extra)) {
            intent.setClass(context, AboutActivity.class);
            context.startActivity(intent);
        }
    }
}
