/*
 * Shows the camera's PIR settings as a base list whose rows CameraIPCPIRPresenter drives. The
 * presenter is built once the base class has set up the page, and it follows the page's resume,
 * pause and destroy. It receives each switch flip and each slider move by row id, while ticks and
 * plain clicks are ignored on this page.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraIPCPIRPresenter;

/** The camera's own PIR page (the settings list's PIR row): its switch and its sensitivity. */
public class CameraIPCPIRActivity extends BaseListActivity {

    private CameraIPCPIRPresenter mPresenter;

    /**
     * Builds the intent that opens this page for one camera, with its id under
     * "extra_camera_uuid".
     */
    public static Intent getGotoIPCPIRActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraIPCPIRActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraIPCPIRPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_detection_pir);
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
    public void onProgressChanged(String id, int progress) {
        // The base list handles the slider move first, and then the presenter gets the row's new
        // value.
        super.onProgressChanged(id, progress);
        if (mPresenter != null) {
            mPresenter.onProgressChanged(id, progress);
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onClick(String id) {
    }
}
