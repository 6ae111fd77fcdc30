/*
 * Shows and edits the indoor receiver's no-disturb switch and its list of periods.
 * ReceiverNoDisturbPresenter supplies the switch state when the page is built and reloads the
 * periods on every resume. It answers through IReceiverNoDisturbView, which sets the switch and
 * hands the periods to CameraReceiverNoDisturbAlarmAdapter. Adding and editing a period both
 * happen on CameraAddNoDisturbActivity, and because the periods are fetched again in onResume, the
 * list shows that page's changes when the user comes back.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbAlarmAdapter;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.presenter.ReceiverNoDisturbPresenter;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbView;

import java.util.ArrayList;
import java.util.List;

/**
 * The indoor receiver's no-disturb (the receiver settings' row): its switch and its periods; a long press on a
 * period asks, then removes it; a click on a period edits it, the add button adds one (both on the add page).
 */
public class CameraIndoorReceiverDisturbSetActivity extends BaseCameraActivity implements IReceiverNoDisturbView {

    private ReceiverNoDisturbPresenter mPresenter;
    private SwitchCompat mSwitch;
    private CameraReceiverNoDisturbAlarmAdapter mAdapter;

    public static Intent gotoIndoorReceiverDisturbSetActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraIndoorReceiverDisturbSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_receiver_disturb_set);
        initToolbar();
        setDisplayHomeAsUpEnabled(null);
        TextView title = findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(R.string.ipc_receiver_no_disturb);
        }
        // Built before the switch is set up, because the switch's starting state is read from the
        // presenter.
        mPresenter = new ReceiverNoDisturbPresenter(this, this, mDevId);
        mSwitch = findViewById(R.id.sw_no_disturb);
        mSwitch.setChecked(mPresenter.isNoDisturbOpen(mDevId));
        // This is a click listener, not a checked-change listener. It fires only on the user's tap
        // and passes the switch's new state, while setChecked from changeNoDisturbStatus moves the
        // switch without publishing again.
        mSwitch.setOnClickListener(v -> mPresenter.changeNoDisturbStatus(mSwitch.isChecked()));
        RecyclerView periods = findViewById(R.id.rv_periods);
        periods.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CameraReceiverNoDisturbAlarmAdapter(this);
        // The removal names a period by its loops and by its start and end joined with a dash. For
        // example, a start of 22:00 and an end of 06:00 give "22:00-06:00". The negative button
        // only closes the dialog.
        mAdapter.setItemLongClickListener((position, data, alias) -> new AlertDialog.Builder(this)
                .setTitle(alias)
                .setMessage(R.string.ipc_receiver_period_delete)
                .setPositiveButton(R.string.thing_delete, (dialog, which) ->
                        mPresenter.removeNoDisturbPeriod(data.getLoops(), data.getStartTime() + "-" + data.getEndTime()))
                .setNegativeButton(R.string.cancel, null)
                .show());
        // The clicked period's bean goes along under "periodBean" so the add page works on it. The
        // add button sends only the device id.
        mAdapter.setItemClickListener((position, data) -> startActivity(new Intent(this, CameraAddNoDisturbActivity.class)
                .putExtra("extra_camera_uuid", mDevId).putExtra("periodBean", data)));
        periods.setAdapter(mAdapter);
        findViewById(R.id.tv_add_period).setOnClickListener(v -> startActivity(new Intent(this, CameraAddNoDisturbActivity.class)
                .putExtra("extra_camera_uuid", mDevId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume so that periods added or edited on the add page show on return.
        mPresenter.getNoDisturbPeriod(mDevId);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void changeNoDisturbStatus(boolean isOpen) {
        mSwitch.setChecked(isOpen);
    }

    @Override
    public void refreshNoDisturbList(List<CameraReceiverNotDisturbPeriodBean> periods) {
        // A null answer empties the list instead of leaving the old periods on screen.
        mAdapter.setData(periods == null ? new ArrayList<>() : periods);
    }
}
