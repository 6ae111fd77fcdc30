/*
 * Builds the launch options of a panel opened for a product with no device behind it. The product
 * id, UI info and language-pack timestamp from the caller's args are copied into a "devInfo"
 * bundle, which is nested in the bundle returned.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/** A product's panel with no device behind it: the product and panel the caller named. */
public class ThingRCTSmartUniversalPanelPresenter extends ThingRCTPanelPresenter {

    private final Bundle mArgs;

    public ThingRCTSmartUniversalPanelPresenter(Activity activity, Bundle args) {
        super(activity);
        mArgs = args;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle devInfo = new Bundle();
        devInfo.putString("productId", mArgs.getString("productId"));
        devInfo.putString("uiInfo", mArgs.getString("uiInfo"));
        // Bundle.getLong gives 0 when the caller set no timestamp, so 0 is passed on.
        devInfo.putLong("lang_timestamp", mArgs.getLong("lang_timestamp"));
        Bundle bundle = new Bundle();
        bundle.putBundle("devInfo", devInfo);
        return bundle;
    }
}
