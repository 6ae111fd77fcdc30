/*
 * Shows the station's doorbell ringtones as a base list driven by
 * CameraSelectStationDoorbellRingtonePresenter. Only a tick reaches the presenter, by row id,
 * while clicks and switches do nothing. The presenter is destroyed with the page.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectStationDoorbellRingtonePresenter;

/** List page for choosing the station's doorbell ringtone. */
public class CameraSelectStationDoorbellRingtoneActivity extends BaseListActivity {

    private CameraSelectStationDoorbellRingtonePresenter mPresenter;

    /**
     * Builds the intent that opens this page for one station, with its id under
     * "extra_camera_uuid".
     */
    public static Intent getCameraSelectStationDoorbellRingtoneIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectStationDoorbellRingtoneActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraSelectStationDoorbellRingtonePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_doorbell_ringtone);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        if (mPresenter != null) {
            mPresenter.onChecked(id, isChecked);
        }
    }

    @Override
    public void onClick(String id) {
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
    }
}
