/*
 * Shows the motion-detection sensitivity choices for one camera as a BaseListActivity list.
 * onCreate calls initPresenter, which creates a CameraMotionSensitivityPresenter bound to this
 * activity as context and view. Check events are the only list events forwarded; switches and
 * clicks are ignored. Pause and resume go to the presenter ahead of the base class, and onDestroy
 * releases it first.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionSensitivityPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * 移动侦测灵敏度设置页面
 */
@ThingPageRoute(path = "camera_motion_sensitivity")
public class CameraMotionSensitivityActivity extends BaseListActivity {

    private CameraMotionSensitivityPresenter mPresenter;

    /**
     * Returns the launch intent with the device id stored under extra_camera_uuid.
     */
    public static Intent getCameraMotionSensitivityActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that mDevId from the base class is available to the
        // presenter.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null check keeps a pause that arrives before initPresenter has run from reaching the
        // presenter.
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

    private void initPresenter() {
        mPresenter = new CameraMotionSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        // ignore
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Forwards the chosen sensitivity row's id and checked state to the presenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        // ignore
    }
}
