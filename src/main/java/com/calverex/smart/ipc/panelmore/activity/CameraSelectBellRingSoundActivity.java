/*
 * A list page for choosing the doorbell ring tune, backed by a CameraSelectBellRingSoundPresenter.
 * The presenter is built in onCreate and receives check events and the pause, resume and destroy
 * calls. Click and switch events have no effect here.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectBellRingSoundPresenter;

public class CameraSelectBellRingSoundActivity extends BaseListActivity {
    /**
     * Built in onCreate. Every check and lifecycle call is forwarded to it.
     */
    private CameraSelectBellRingSoundPresenter mPresenter;


    /**
     * Returns an intent that opens this page with the device id under extra_camera_uuid.
     */
    public static Intent getGotoCameraSelectBellRingSoundActivityIntent(String str, Context context) {
        Intent intent = new Intent(context, CameraSelectBellRingSoundActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Made after super.onCreate, with this page as both of the first two arguments and the
        // inherited mDevId.
        mPresenter = new CameraSelectBellRingSoundPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class destroys the page.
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
        return getString(R.string.ipc_settings_ring_tune_select);
    }

    @Override
    public void onChecked(@NonNull String code, boolean isChecked) {
        // A checked row's code and state are handed to the presenter as they are.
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
