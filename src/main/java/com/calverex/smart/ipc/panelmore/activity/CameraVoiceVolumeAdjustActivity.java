/*
 * A list page whose presenter is created in onCreate and asked to rebuild the setting list right
 * away and again on every resume. Slider changes, switches and clicks are forwarded to it, ticks
 * are ignored, and it is released before super.onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraVoiceVolumeAdjustPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/** The device sound page (the settings' sound row opens it by its route): the speaker volume and the microphone sensitivity. */
@ThingPageRoute(path = "camera_volume_adjust")
public class CameraVoiceVolumeAdjustActivity extends BaseListActivity {

    private CameraVoiceVolumeAdjustPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraVoiceVolumeAdjustPresenter(this, this, mDevId);
        // Android calls onResume right after onCreate, so on first display the list is built
        // twice: once here and once in onResume.
        mPresenter.updateSettingList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mPresenter) {
            // Rebuilding on every resume picks up values that changed while the page was out of
            // view.
            mPresenter.updateSettingList();
        }
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_device_sound);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // There is no null check; this relies on onCreate having created the presenter.
        mPresenter.onProgressChanged(id, progress);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitched(id, isChecked);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }
}
