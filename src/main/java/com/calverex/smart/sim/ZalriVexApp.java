/*
 * Handles the "real_name_certification" route by starting CertificationWebViewActivity with the
 * given bundle copied in as intent extras. Other action names do nothing, and requestCode is
 * ignored because the activity is started with startActivity.
 */
package com.calverex.smart.sim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sim.ui.CertificationWebViewActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("real_name_certification")
public class ZalriVexApp extends ModuleApp {
    @Override
    public void route(Context context, String routeActionName, Bundle bundle, int requestCode) {
        if ("real_name_certification".equals(routeActionName)) {
            Intent intent = new Intent(context, CertificationWebViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
