/*
 * A list page for the base station's detection alarm: the presenter is created in onCreate, called
 * again on every resume, and released after super.onDestroy. Switches, slider changes and row
 * clicks are forwarded to it, and ticks are ignored. A slider value goes to the base list activity
 * first and then to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraStationDetectionPresenter;

/** The base station's detection alarm settings (the settings list's station row): switch, volume, sound, interval. */
public class CameraStationDetectionActivity extends BaseListActivity {

    private CameraStationDetectionPresenter mPresenter;

    public static Intent getCameraStationDetectionIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraStationDetectionActivity.class);
        // The device id is passed under extra_camera_uuid, as on the other pages in this package.
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraStationDetectionPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_detection_alarm_switch);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Each resume, including the first one right after onCreate, calls the presenter
            // again.
            mPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        if (mPresenter != null) {
            mPresenter.onSwitched(id, isOpen);
        }
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // The base class sees each slider value before the presenter does.
        super.onProgressChanged(id, progress);
        if (mPresenter != null) {
            mPresenter.onProgressChanged(id, progress);
        }
    }

    @Override
    public void onClick(String id) {
        if (mPresenter != null) {
            // Every row click is forwarded with its id; this page does not filter them.
            mPresenter.onClick(id);
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }
}
