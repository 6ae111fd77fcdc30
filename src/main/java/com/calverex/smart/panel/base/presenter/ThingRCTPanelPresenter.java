package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/** Gives an RN panel what it starts with (its launch options: "devInfo"), for the kind of panel it is. */
public abstract class ThingRCTPanelPresenter {

    protected final Activity mActivity;

    protected ThingRCTPanelPresenter(Activity activity) {
        mActivity = activity;
    }

    public abstract Bundle getLaunchOptions();

    public void onDestroy() {
    }
}
