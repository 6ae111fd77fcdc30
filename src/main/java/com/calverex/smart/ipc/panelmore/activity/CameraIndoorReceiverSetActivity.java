/*
 * Shows the indoor receiver's settings as a base list driven by IndoorReceiverSetPresenter, which
 * gets each row click and each switch by id. When the presenter asks, the pairing fragment is laid
 * over the whole page. hideConnectReceiverDialog removes that fragment, and sendDingDongPair
 * passes the pairing step back to the presenter. The presenter follows the page's resume and
 * destroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.dialog.ReceiverConnectFragment;
import com.calverex.smart.ipc.panelmore.presenter.IndoorReceiverSetPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraReceiverSetView;

/**
 * The doorbell's indoor receiver settings (the settings list's receiver row): its rows, and the receiver's pairing
 * steps ({@link ReceiverConnectFragment}) over the list.
 */
public class CameraIndoorReceiverSetActivity extends BaseListActivity implements ICameraReceiverSetView {

    private IndoorReceiverSetPresenter mPresenter;

    /**
     * Builds the intent that opens this page for one doorbell, with its id under
     * "extra_camera_uuid".
     */
    public static Intent gotoIndoorReceiverSetActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraIndoorReceiverSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new IndoorReceiverSetPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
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
    public void onClick(String id) {
        if (mPresenter != null) {
            mPresenter.onClick(id);
        }
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        if (mPresenter != null) {
            mPresenter.onSwitch(id, isOpen);
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void showConnectReceiverDialog() {
        // The tag check stops a second pairing fragment from being stacked when the presenter asks
        // again while one is already showing.
        if (getSupportFragmentManager().findFragmentByTag(ReceiverConnectFragment.TAG) == null) {
            // Added over android.R.id.content so it covers the list. commitAllowingStateLoss lets
            // the change go through even after the page's state is saved, but such a change is not
            // restored later.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ReceiverConnectFragment.getInstance(mDevId), ReceiverConnectFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    /** The pairing steps closed (cancelled or done). */
    public void hideConnectReceiverDialog() {
        // Nothing happens when no pairing fragment is showing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ReceiverConnectFragment.TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** The pairing step that has the doorbell send its code to the receiver. */
    public void sendDingDongPair() {
        if (mPresenter != null) {
            mPresenter.sendDingDongPair();
        }
    }
}
