/*
 * Routes both edit requests to the one "dev_base_info" page. Each method packs its target into a
 * Bundle of extras, attaches the bundle to a route built for the context, and passes the route to
 * UrlRouter.execute. The two methods differ only in the id's key and type and in the value of
 * "extra_is_group".
 */
package com.calverex.device.base.info;

import android.content.Context;
import android.os.Bundle;

import com.calverex.device.base.info.api.AbsDevEditService;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** The edit page of a device or group is the base-info page ("dev_base_info"), opened with its id and name. */
@ThingService("com.calverex.device.base.info.api.AbsDevEditService")
public class DevEditService extends AbsDevEditService {
    @Override
    public void gotoDeviceEditPage(Context context, String devId, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", devId);
        // False goes with the string id under "intent_devid". The group method sets true and puts
        // a long id under "extra_panel_group_id" instead, so the flag and the id key must stay in
        // step.
        bundle.putBoolean("extra_is_group", false);
        bundle.putString("extra_panel_name", name);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_base_info").putExtras(bundle));
    }

    @Override
    public void gotoGroupEditPage(Context context, long groupId, String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_panel_group_id", groupId);
        // The name goes under the same key for devices and groups.
        bundle.putBoolean("extra_is_group", true);
        bundle.putString("extra_panel_name", name);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_base_info").putExtras(bundle));
    }
}
