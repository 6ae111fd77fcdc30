/*
 * A list page for the picture flip setting, backed by a CameraReversalPresenter. The presenter is
 * made in onCreate. It receives check events and the pause, resume and destroy calls, while click
 * and switch events are ignored. Two intent builders open the page: the three-argument one also
 * stores an isAppPlayer flag, which nothing in this class reads.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraReversalPresenter;

public class CameraReversalActivity extends BaseListActivity {
    /**
     * Assigned in onCreate. The pause and resume hooks guard against it being null.
     */
    private CameraReversalPresenter mPresenter;

    /**
     * Sets only the device id extra. It leaves out the isAppPlayer extra that the overload below
     * adds.
     */
    public static Intent getGotoCameraReversalActivityIntent(String str, Context context) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once the base page is set up, with this page as both of the first two arguments
        // and the inherited device id.
        mPresenter = new CameraReversalPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup comes before the base class tears the page down.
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

    /**
     * Same as the two-argument builder, plus the boolean z stored under the isAppPlayer key.
     */
    public static Intent getGotoCameraReversalActivityIntent(String str, Context context, boolean z) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        intent.putExtra("isAppPlayer", z);
        return intent;
    }


    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_picture_flip);
    }

    @Override
    public void onChecked(@NonNull String code, boolean isChecked) {
        // The row code and its checked state pass straight to the presenter.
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
