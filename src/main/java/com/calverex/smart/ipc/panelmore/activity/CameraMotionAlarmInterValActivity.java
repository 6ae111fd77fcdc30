/*
 * Shows the motion-alarm interval options for one camera as a BaseListActivity list. onCreate
 * calls initPresenter, which creates a CameraMotionAlarmInterValPresenter bound to this activity
 * as context and view. Only check events on list rows reach the presenter; switches and plain
 * clicks are ignored. Pause and resume are passed to the presenter before the base class handles
 * them, and destroy releases it.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionAlarmInterValPresenter;

public class CameraMotionAlarmInterValActivity extends BaseListActivity {

    private CameraMotionAlarmInterValPresenter mPresenter;

    /**
     * Returns the launch intent with the device id under extra_camera_uuid.
     */
    public static Intent getCameraMotionAlarmInterValActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionAlarmInterValActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only after super.onCreate, because it reads mDevId from the
        // base class.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (null != mPresenter) {
            // The guard skips forwarding if mPresenter has not been created yet.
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

    private void initPresenter() {
        mPresenter = new CameraMotionAlarmInterValPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_alarm_interval);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        // ignore
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Passes the selected interval row's id and state to the presenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        // ignore
    }
}
