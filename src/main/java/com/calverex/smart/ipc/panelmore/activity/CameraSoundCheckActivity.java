/*
 * A list page whose presenter is created in onCreate and receives the resume, pause and destroy
 * callbacks along with the list's switch and tick events; row clicks do nothing. The OK result is
 * set during creation, so the caller receives RESULT_OK however the page is left. Only ticks are
 * forwarded, so unticking a row never reaches the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSoundCheckPresenter;

/** The camera's sound detection page (from the settings list, for its result): the switch and its sensitivity. */
public class CameraSoundCheckActivity extends BaseListActivity {

    private CameraSoundCheckPresenter mPresenter;

    public static Intent getGotoSoundCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSoundCheckActivity.class);
        // The device id is carried under extra_camera_uuid, the same key every page in this
        // package uses.
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraSoundCheckPresenter(this, this, mDevId);
        // The result is set before the user does anything, so it does not depend on any setting
        // being changed.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sound_detect_switch);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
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
    public void onChecked(String id, boolean isChecked) {
        // An untick is dropped, so the presenter only ever receives isChecked as true.
        if (mPresenter != null && isChecked) {
            mPresenter.onChecked(id, isChecked);
        }
    }

    @Override
    public void onClick(String id) {
    }
}
