/*
 * A tick-only list page: the presenter is created in onCreate, every tick goes to it, and it is
 * released in onDestroy. Switches and clicks are ignored, and resume and pause are not forwarded,
 * unlike the sound detection page.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSoundSensitivityPresenter;

/** The sound detection sensitivity page (opened from the motion detection page): its levels, one to tick. */
public class CameraSoundSensitivityActivity extends BaseListActivity {

    private CameraSoundSensitivityPresenter mPresenter;

    public static Intent getCameraSoundSensitivityActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSoundSensitivityActivity.class);
        // The device id is put under extra_camera_uuid, the key the other pages in this package
        // also use.
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraSoundSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            // The presenter is released before super.onDestroy runs.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sound_sensitivity_settings);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // There is no null check, so this relies on onCreate having already created the presenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
    }
}
