package com.calverex.smart.rnplugin.trcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.reactnative.config.PanelConfig;

/** What an RN panel's top bar shows of the device or group the panel is for, and its "more" page. */
public abstract class BaseTopMenuKit {

    protected final PanelConfig mConfig;

    protected BaseTopMenuKit(PanelConfig config) {
        mConfig = config;
    }

    /** The bar's title: the name of the device or group the panel shows ("" when it is not known). */
    public abstract String getTitle();

    /** Opens the "more" page of the panel's device or group, as the panel container does. */
    public void gotoMoreActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (mConfig.getGroupID() != -1L) {
            bundle.putLong("extra_panel_group_id", mConfig.getGroupID());
        }
        bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
        bundle.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelMore").putExtras(bundle));
    }
}
