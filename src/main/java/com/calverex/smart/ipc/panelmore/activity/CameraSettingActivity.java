/*
 * Hosts a camera's settings list and hands its events to CameraSettingPresenter. The presenter
 * rebuilds the rows on every resume and on every return from a page opened through gotoActivity.
 * Each new row list starts the presenter's exposure tracking once the rows are laid out. The page
 * closes through exit, finishActivity or back, and back lets the presenter run exitNormal first.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingView;

/**
 * A camera's settings list (route camera_panel_more, opened by {@code PanelMoreApp} with the device id): the rows
 * {@link CameraSettingPresenter} builds from the camera's schema and data points; a row's click, switch or slider
 * goes to the presenter, which publishes the data point or opens the row's page.
 */
public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    private CameraSettingPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId is read by the base class, so the presenter is built after super.onCreate.
        presenter = new CameraSettingPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_camera_settings_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
            // The rows are rebuilt each time the page comes back to the front, so values changed
            // on other pages show.
            presenter.updateSettingData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // Runs before super.onBackPressed finishes the page.
            presenter.exitNormal(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rows are rebuilt after any page opened for a result closes, whatever its request or
        // result code.
        if (presenter != null) {
            presenter.updateSettingData();
        }
    }

    @Override
    public void updateSettingList(java.util.List<com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem> list) {
        super.updateSettingList(list);
        if (presenter != null && mRecyclerView != null) {
            // Posted so the presenter scans the list only after the RecyclerView has laid out the
            // new rows.
            mRecyclerView.post(() -> presenter.startRVExposure(mRecyclerView));
        }
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        if (presenter != null) {
            presenter.onSwitch(id, isOpen);
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onClick(String id) {
        if (presenter != null) {
            presenter.onClick(id);
        }
    }

    @Override
    public void onThirdSupportClick(String url) {
        if (presenter != null) {
            presenter.onThirdSupportClick(url);
        }
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        // The result comes back to onActivityResult, which rebuilds the rows.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void exit(int resultCode) {
        // The result is set before finish so that the caller receives it.
        setResult(resultCode);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
