/*
 * Lists the night-vision mode choices for one camera on a BaseListActivity page. A
 * CameraNightVisionModePresenter is built after the base onCreate, taking this activity as both
 * context and list view. Check events on rows are forwarded to it; switch toggles and plain clicks
 * are ignored. Pause and resume reach the presenter, when it exists, before the base class handles
 * them, and onDestroy releases it before super.onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightVisionModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_night_version_mode")
public class CameraNightVisionModeActivity extends BaseListActivity {

    private CameraNightVisionModePresenter mPresenter;

    /**
     * Builds the intent that opens this page, with the device id under extra_camera_uuid.
     */
    public static Intent getGotoNightVisionModeActivityIntent(String devId, Context mContext) {
        Intent intent = new Intent(mContext, CameraNightVisionModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that mDevId is available to the presenter.
        mPresenter = new CameraNightVisionModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
      mPresenter.onDestroy();
      super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null check skips forwarding if the presenter has not been created.
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_nightvision_mode);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        // ignore
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Forwards the selected mode row's id and checked state to the presenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        // ignore
    }
}
