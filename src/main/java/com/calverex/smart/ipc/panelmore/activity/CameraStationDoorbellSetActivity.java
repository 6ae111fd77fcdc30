/*
 * A list page for the base station's doorbell: the presenter is created in onCreate, called on
 * each resume, and destroyed after super.onDestroy has run. Switch, slider and click events all go
 * to the presenter, and tick events are dropped. Each slider value reaches the base list activity
 * before the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraStationDoorbellPresenter;

/** The base station's doorbell settings (the settings list's station doorbell row): switch, volume, ringtone, ring duration. */
public class CameraStationDoorbellSetActivity extends BaseListActivity {

    private CameraStationDoorbellPresenter mPresenter;

    public static Intent getCameraStationDoorbellSetIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraStationDoorbellSetActivity.class);
        // The device id goes under extra_camera_uuid, the key the other pages here use as well.
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraStationDoorbellPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_doorbell_set);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // This also runs on the first resume that follows onCreate, not only when the page
            // comes back.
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
        // super.onProgressChanged runs first, and then the same id and progress are given to the
        // presenter.
        super.onProgressChanged(id, progress);
        if (mPresenter != null) {
            mPresenter.onProgressChanged(id, progress);
        }
    }

    @Override
    public void onClick(String id) {
        if (mPresenter != null) {
            // All click ids are passed on as they come, with no check here.
            mPresenter.onClick(id);
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }
}
