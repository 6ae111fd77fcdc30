package com.calverex.smart.panel.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.stencil.base.activity.BaseActivity;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * The screen of a device's RN panel (route "panel_rn"): holds the panel container, which prepares
 * the panel's language pack and bundle and shows the panel, or the error view when that fails.
 * The arguments are the panel caller's (device, panel, product).
 */
public class ThingRCTSmartPanelActivity extends BaseActivity implements PermissionAwareActivity,
        DefaultHardwareBackBtnHandler {

    protected ThingPanelContainerFragment mContainerFragment;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The panel's arguments: what the caller put in the intent. */
    public Bundle getExtra() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : new Bundle(extras);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thing_react);
        mContainerFragment = (ThingPanelContainerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.thing_activity_rn_container);
        if (mContainerFragment == null) {
            mContainerFragment = ThingPanelContainerFragment.newInstance(getExtra(), activity -> finish());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.thing_activity_rn_container, mContainerFragment).commitNow();
        } else {
            mContainerFragment.setOnFragmentBackListener(activity -> finish());
        }
    }

    @Override
    public void onBackPressed() {
        if (mContainerFragment != null) {
            mContainerFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** The JS side did not take the back key: the panel closes. */
    @Override
    public void invokeDefaultOnBackPressed() {
        finish();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (mContainerFragment != null) {
            mContainerFragment.requestPermissions(permissions, requestCode, listener);
        }
    }
}
