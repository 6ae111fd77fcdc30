package com.calverex.smart.panel.ota.api;

import android.app.Activity;

/** What the app does itself while a forced upgrade runs, such as on back. */
public interface IOtaBehaviorListener {
    void onBackPressedWhenForceUpgrading(Activity activity);
}
