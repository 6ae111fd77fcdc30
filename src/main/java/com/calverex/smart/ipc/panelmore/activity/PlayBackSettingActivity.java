/*
 * Shows the recording settings list for a device through the base list activity, backed by a
 * PlayBackSettingPresenter built from the inherited mDevId. Seek-bar and switch changes both go to
 * the presenter's resetDpValue, as an int progress or a boolean. Clicks and checks are ignored.
 * Besides the intent factory, the class carries the ThingPageRoute path
 * "ipc_recording_forward_rewind_config".
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.PlayBackSettingPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * Playback Settings
 */
@ThingPageRoute(path = "ipc_recording_forward_rewind_config")
public class PlayBackSettingActivity extends BaseListActivity {

    private String TAG = PlayBackSettingActivity.class.getSimpleName();

    private PlayBackSettingPresenter presenter;

    /**
     * Intent factory that puts the device id under "extra_camera_uuid", the same key the sibling
     * screens use.
     */
    public static Intent gotoPlayBackSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, PlayBackSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PlayBackSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(String itemKey) {

    }

    @Override
    public void onProgressChanged(String itemKey, int progress) {
        // Unlike the doorbell message screen, this does not call super.onProgressChanged, so only
        // the presenter handles the new value.
        if (presenter != null) {
            presenter.resetDpValue(itemKey, progress);
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.recording_settings);
    }

    @Override
    public void onSwitched(String itemKey, boolean isChecked) {
        if (presenter != null) {
            // Calls the same presenter method as the seek bar, overloaded on the value type.
            presenter.resetDpValue(itemKey, isChecked);
        }
    }

    @Override
    public void onChecked(String itemKey, boolean isChecked) {

    }
}
