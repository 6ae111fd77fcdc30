/*
 * A list page for choosing the doorbell chime type, driven by a SelectChimePresenter. The
 * presenter is created in onCreate and receives every check event, along with pause, resume and
 * destroy, each forwarded before the matching base call. Click and switch events are not used.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.SelectChimePresenter;

public class CameraSelectBellChimeActivity extends BaseListActivity {
    /**
     * Set in initPresenter during onCreate. Check events and lifecycle calls go to it.
     */
    private SelectChimePresenter mPresenter;

    /**
     * Intent for this page, carrying the device id under extra_camera_uuid.
     */
    public static Intent gotoSelectBellChimeActivity(String str, Context context) {
        Intent intent = new Intent(context, CameraSelectBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after the base page is created so the presenter is built on a set-up page.
        initPresenter();
    }

    @Override
    public void onDestroy() {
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
    public void onChecked(@NonNull String code, boolean isChecked) {
        // The row code and checked state go to the presenter unchanged.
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

    private void initPresenter() {
        // This page is passed as both of the first two arguments, with the inherited device id.
        mPresenter = new SelectChimePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_chime_type);
    }
}
