/*
 * Lists the microphone sensitivity choices for one camera on a BaseListActivity page. After the
 * base onCreate, a CameraMicSensitivitySettingPresenter is created with this activity as both
 * context and list view. Check events are the only list events forwarded to it; switch and click
 * events are dropped. The presenter is released in onDestroy before the base teardown, with a null
 * guard.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMicSensitivitySettingPresenter;

public class CameraMicSensitivitySettingActivity extends BaseListActivity {

    private CameraMicSensitivitySettingPresenter mPresenter;

    /**
     * Builds the launch intent, putting the device id under extra_camera_uuid.
     */
    public static Intent getJumpIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraMicSensitivitySettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId is read after super.onCreate, since it is inherited from the base class.
        mPresenter = new CameraMicSensitivitySettingPresenter(this, this, mDevId);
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
        return getString(R.string.ipc_settings_device_mic_sensitivity);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        // ignore
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Forwards the row id and its new checked state unchanged to the presenter.
        mPresenter.onChecked(id,isChecked);
    }

    @Override
    public void onClick(String id) {
        // ignore
    }
}
