/*
 * A list page for SD card recording mode, backed by a CameraRecordModePresenter. Check and click
 * events both go to the presenter's single onOperate method, tagged CHECK or CLICK. A loading
 * indicator is shown before each check is sent. The presenter also receives pause, resume and
 * destroy, and switch events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordModePresenter;

public class CameraRecordModeActivity extends BaseListActivity {
    private CameraRecordModePresenter mPresenter;

    public static Intent gotoCameraRecordModeActivity(String str, Context context) {
        Intent intent = new Intent(context, CameraRecordModeActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    @Override
    public void onChecked(@NonNull String str, boolean isChecked) {
        // Loading starts before the request is handed over, so the page shows work in progress at
        // once.
        showLoading();
        // The row code and its new state are sent as a CHECK operation.
        mPresenter.onOperate(str, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onClick(@NonNull String str) {
        // Clicks carry no state, so false only fills the third parameter.
        mPresenter.onOperate(str, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }


    @Override
    public void onSwitched(@NonNull String code, boolean isSwitch) {
        //no-op
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate so the presenter is made once the base page exists.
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

    private void initPresenter() {
        // This page is passed as both of the first two arguments, together with the inherited
        // device id.
        mPresenter = new CameraRecordModePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_record_mode_settings);
    }
}
