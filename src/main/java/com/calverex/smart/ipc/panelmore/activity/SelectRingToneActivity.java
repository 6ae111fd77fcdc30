/*
 * Shows a list of ringtones to pick from and forwards check events on rows to a
 * SelectRingTonePresenter built in onCreate for the device in mDevId. Clicks and switches are
 * ignored, and onDestroy is passed on to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.SelectRingTonePresenter;

public class SelectRingToneActivity extends BaseListActivity {

    private SelectRingTonePresenter presenter;

    /**
     * Returns an intent carrying the camera id under "extra_camera_uuid"; callers start it
     * themselves.
     */
    public static Intent gotoSelectRingToneActivityIntent(String cameraUuid, Context context) {
        Intent dateStorage = new Intent(context, SelectRingToneActivity.class);
        dateStorage.putExtra("extra_camera_uuid", cameraUuid);
        return dateStorage;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_ring_tune_select);
    }


    @Override
    public void onClick(String key) {

    }

    @Override
    public void onChecked(String key, boolean isChecked) {
        if (presenter != null) {
            // Each check change is sent with its row key; this activity keeps no selection state
            // of its own.
            presenter.onChecked(key, isChecked);
        }
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelectRingTonePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
