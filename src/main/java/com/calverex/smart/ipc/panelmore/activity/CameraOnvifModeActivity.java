/*
 * Lists the ONVIF IP-type configuration choices for one camera as a BaseListActivity page. After
 * the base onCreate, a CameraOnvifModePresenter is created with this activity as both context and
 * view. Check events are the only list events forwarded to it; switches and clicks are ignored.
 * The presenter is released in onDestroy, with a null guard, before the base teardown.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnvifModePresenter;

public class CameraOnvifModeActivity extends BaseListActivity {

    private CameraOnvifModePresenter mPresenter;

    /**
     * Builds the launch intent with the device id under extra_camera_uuid.
     */
    public static Intent getGotoOnvifModeActivityIntent(String devId, Context mContext) {
        Intent intent = new Intent(mContext, CameraOnvifModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because the presenter takes the inherited mDevId.
        mPresenter = new CameraOnvifModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.onvif_ip_type_config);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        // ignore
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Forwards the checked row's id and state to the presenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        // ignore
    }
}
