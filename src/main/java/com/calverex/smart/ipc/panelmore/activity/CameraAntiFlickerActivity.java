/*
 * Anti-flicker settings page built on BaseListActivity. CameraAntiFlickerPresenter is created in
 * onCreate with the device id and receives checked items and pause, resume and destroy events.
 * Switch and click events are left empty here.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraAntiFlickerPresenter;

public class CameraAntiFlickerActivity extends BaseListActivity {
    private CameraAntiFlickerPresenter mPresenter;

    @Override
    public String getActivityTitle() {return getString(R.string.ipc_settings_anti_flicker);}

    /**
     * Builds the launch intent and puts the camera id under the "extra_camera_uuid" key.
     */
    public static Intent getGotoAntiFlickerActivityIntent(String uuid, Context from) {
        Intent intent = new Intent(from, CameraAntiFlickerActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onSwitched(String type, boolean isChecked) {

    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so it exists before onResume passes calls to it.
        this.mPresenter = new CameraAntiFlickerPresenter(this, this, this.mDevId);
    }

    @Override
    public void onChecked(String type, boolean isChecked) {
        this.mPresenter.onChecked(type, isChecked);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class runs its own teardown.
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.mPresenter != null) {
            this.mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.mPresenter != null) {
            this.mPresenter.onResume();
        }
        super.onResume();
    }
}
