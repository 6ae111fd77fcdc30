/*
 * A list page for choosing the alarm audio used for station detection, driven by a
 * CameraSelectStationDetectionAlarmPresenter. The presenter is made in onCreate. It receives every
 * check event and the pause, resume and destroy calls, each forwarded before the matching base
 * call. Click and switch events do nothing on this page.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectStationDetectionAlarmPresenter;

public class CameraSelectStationDetectionAlarmActivity extends BaseListActivity {
    /**
     * Set in onCreate. Every check and lifecycle call this page forwards goes to it.
     */
    private CameraSelectStationDetectionAlarmPresenter mPresenter;


    /**
     * Builds the intent that opens this page, storing the device id under extra_camera_uuid.
     */
    public static Intent getCameraSelectStationDetectionAlarmIntent(String str, Context context) {
        Intent intent = new Intent(context, CameraSelectStationDetectionAlarmActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, with this page as both of the first two arguments and the
        // inherited mDevId.
        mPresenter = new CameraSelectStationDetectionAlarmPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base class finishes the page.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }


    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_selection_alarm_audio);
    }

    @Override
    public void onChecked(@NonNull String code, boolean isChecked) {
        // The checked row's code and new state are passed to the presenter as they are.
        mPresenter.onChecked(code, isChecked);
    }

    @Override
    public void onClick(@NonNull String code) {
        //no-op
    }

    @Override
    public void onSwitched(@NonNull String code, boolean isSwitch) {
        //no-op
    }


}
