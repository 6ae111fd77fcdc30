/*
 * A list page for choosing the siren sound, backed by a CameraSelectSirenSoundPresenter. The
 * presenter is made in onCreate. It receives each check event and the pause, resume and destroy
 * calls, each forwarded before the base class handles them. Click and switch events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSelectSirenSoundPresenter;

public class CameraSelectSirenSoundActivity extends BaseListActivity {
    /**
     * Assigned in onCreate. The pause and resume hooks check it for null first.
     */
    private CameraSelectSirenSoundPresenter mPresenter;


    /**
     * Intent for this page, with the device id as its only extra, under extra_camera_uuid.
     */
    public static Intent getCameraSelectSirenSoundActivityIntent(String str, Context context) {
        Intent intent = new Intent(context, CameraSelectSirenSoundActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once the base page exists, with this page as both of the first two arguments and
        // the inherited device id.
        mPresenter = new CameraSelectSirenSoundPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before the base class tears down the page.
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
        return getString(R.string.ipc_settings_siren_sound);
    }

    @Override
    public void onChecked(@NonNull String code, boolean isChecked) {
        // Check events are the only list input acted on. Code and state go to the presenter
        // unchanged.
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
