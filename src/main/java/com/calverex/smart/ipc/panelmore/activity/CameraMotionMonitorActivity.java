/*
 * Hosts the motion-detection feature list for one camera. After the base onCreate, a
 * MotionMonitorPresenter is built with this activity as both context and view. Unlike the sibling
 * pages, this one forwards all three list events to the presenter: switch toggles, check changes
 * and row clicks. Pause and resume reach the presenter before the base class sees them, and
 * onDestroy releases it before the base teardown.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.MotionMonitorPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * 移动侦测
 */
@ThingPageRoute(path = "camera_motion_monitor")
public class CameraMotionMonitorActivity extends BaseListActivity {

    private MotionMonitorPresenter mPresenter;

    /**
     * Builds the intent that opens this page, with the device id under extra_camera_uuid.
     */
    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter needs mDevId, so it is created after the base onCreate.
        mPresenter = new MotionMonitorPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null check guards a pause that arrives before mPresenter is set.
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
    public void onSwitched(String id, boolean isChecked) {
        // Switch rows toggle features on and off; the presenter receives the row id and the new
        // state.
        mPresenter.onSwitched(id, isChecked);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        // A row click passes only the row id to the presenter.
        mPresenter.onClick(id);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_alarm_detected_feature_list);
    }
}
