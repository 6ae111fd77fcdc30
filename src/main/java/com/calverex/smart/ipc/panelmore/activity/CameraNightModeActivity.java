/*
 * Lists the night-vision options for one camera on a BaseListActivity page. After the base
 * onCreate, a CameraNightModePresenter is created with this activity as both context and view.
 * Only check events reach the presenter; switch and click events are dropped. Pause and resume are
 * forwarded with a null guard before the base class runs, and onDestroy releases the presenter
 * before the base teardown.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_ir_night_vision")
public class CameraNightModeActivity extends BaseListActivity {

    private CameraNightModePresenter mPresenter;

    /**
     * Builds the launch intent, placing the device id under extra_camera_uuid.
     */
    public static Intent getGotoNightModeActivityIntent(String devId, Context mContext) {
        Intent intent = new Intent(mContext, CameraNightModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because the presenter is given the inherited mDevId.
        mPresenter = new CameraNightModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
      mPresenter.onDestroy();
      super.onDestroy();
    }

    @Override
    public void onPause() {
        // The guard covers a pause that arrives while mPresenter is still unset.
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_night_vision);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        // ignore
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Passes the checked row's id and state straight to the presenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        // ignore
    }
}
