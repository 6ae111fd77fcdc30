/*
 * Shows the visitor message length setting as a list driven by a DoorbellMessageLengthPresenter
 * built from the inherited mDevId. Only check events are forwarded to the presenter. Switch and
 * click callbacks do nothing, and the presenter is released in onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageLengthPresenter;

/**
 * Settings for visitors message length
 */
public class DoorbellMessageLengthActivity extends BaseListActivity {

    private DoorbellMessageLengthPresenter presenter;

    /**
     * Intent factory that puts the device id under "extra_camera_uuid", the extra key shared with
     * the sibling settings screens.
     */
    public static Intent gotoDoorbellMessageActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, DoorbellMessageLengthActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoorbellMessageLengthPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.doorbell_visitor_vmsg_duration);
    }

    @Override
    public void onSwitched(String itemKey, boolean isChecked) {

    }

    @Override
    public void onClick(String itemKey) {

    }

    @Override
    public void onChecked(String itemKey, boolean isChecked) {
        // The presenter receives the checked item's key and its new state. The guard drops events
        // that arrive when no presenter exists.
        if (presenter != null) {
            presenter.onChecked(itemKey, isChecked);
        }
    }

}
