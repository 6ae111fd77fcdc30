/*
 * Hosts the doorbell voice-message settings list, backed by a DoorbellMessageSettingPresenter
 * built from the inherited mDevId. Switch, seek-bar and click callbacks from the base list are
 * forwarded to the presenter, and check-box callbacks are ignored. The list is refreshed on every
 * resume, and the presenter is released when the screen is destroyed.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageSettingPresenter;

public class DoorbellMessageActivity extends BaseListActivity {

    private DoorbellMessageSettingPresenter presenter;

    /**
     * Builds the launch intent. The device id goes under the "extra_camera_uuid" key, the same
     * extra key the other screens in this package use.
     */
    public static Intent gotoDoorbellMessageSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, DoorbellMessageActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the inherited mDevId is read only after the base
        // activity has been set up.
        presenter = new DoorbellMessageSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs on every resume, including the first, so the list is rebuilt whenever the user
            // comes back to this screen.
            presenter.updateList();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.doorbell_vmsg_conf);
    }

    @Override
    public void onSwitched(String itemKey, boolean isChecked) {
        presenter.onSwitched(itemKey, isChecked);
    }

    /**
     * Check-box events are ignored here; only switches, seek bars and clicks reach the presenter.
     */
    @Override
    public void onChecked(String itemKey, boolean isChecked) {
    }

    @Override
    public void onProgressChanged(String itemKey, int progress) {
        // The base handling runs first, then the presenter gets the new seek value for the item's
        // key.
        super.onProgressChanged(itemKey, progress);
        if (presenter != null) {
            presenter.onSeekChanged(itemKey, progress);
        }
    }

    @Override
    public void onClick(String itemKey) {
        if (presenter != null) {
            presenter.onClick(itemKey);
        }
    }
}
