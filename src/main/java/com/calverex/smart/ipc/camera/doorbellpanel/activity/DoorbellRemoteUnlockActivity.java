/*
 * Lets the user link door locks to a doorbell for remote unlocking, or remove those links. One
 * button switches between two modes based on the last list the presenter returned. With no bound
 * locks it opens DoorbellRemoteUnlockBindActivity for a result. With bound locks it asks for
 * confirmation, then unbinds every listed lock at once. The list is queried again after a bind
 * returns RESULT_OK and after an unbind succeeds.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorbellRemoteUnlockPresenter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.List;

/**
 * @Description 远程开锁
 */
@ThingPageRoute(path = "ipc_doorbell_remote_unlock")
public class DoorbellRemoteUnlockActivity extends BaseCameraActivity implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView {

    /**
     * Request code for the bind screen. onActivityResult refreshes the list only when this code
     * comes back with RESULT_OK.
     */
    private static final int BIND_RESULT_CODE = 1000;

    private RecyclerView lockList;
    private LinearLayout remoteUnlockLl;
    private LinearLayout remoteLockBindLl;
    private Button remoteUnlockBtn;
    private TextView remoteUnlockContentTv;
    private DoorbellRemoteUnlockPresenter mPresenter;
    private DoorbellRemoteUnlockBindAdapter mAdapter;

    /**
     * Set together with unbindStr in showBindList: true means the button unbinds the ids in
     * unbindStr, false means it opens the bind screen.
     */
    private boolean isToUnBind;
    private String unbindStr;

    /**
     * Any exception while formatting the hint with the device name is printed and ignored, so list
     * setup and the first query still run. Requires mPresenter, so initPresent must come before
     * this method.
     */
    @SuppressLint("StringFormatInvalid")
    private void initData() {
        try {
            remoteUnlockContentTv.setText(String.format(getResources().getString(R.string
                    .ipc_settings_remote_unlock_hint), mPresenter.getDeviceName(mDevId)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lockList.setLayoutManager(layoutManager);
        lockList.setAdapter(mAdapter);

        mPresenter.queryBoundList(mDevId);
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void initView() {
        remoteUnlockLl = findViewById(R.id.remote_unlock_ll);
        remoteUnlockContentTv = findViewById(R.id.remote_unlock_tv);
        remoteLockBindLl = findViewById(R.id.remote_lock_bind_ll);
        lockList = findViewById(R.id.rv_lock);
        remoteUnlockBtn = findViewById(R.id.bind_door_lock);
        // Stays disabled until showBindList has set the mode, so a tap cannot act on an unset
        // isToUnBind.
        remoteUnlockBtn.setEnabled(false);
        remoteUnlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToUnBind) {
                    CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                            DoorbellRemoteUnlockActivity.this,
                            getString(R.string.ipc_settings_remote_unlock_unbind_hint),
                            "",
                            getString(R.string.thing_confirm),
                            getString(R.string.thing_cancel),
                            false,
                            false,
                            new DialogBuilder.DialogClick() {
                                @Override
                                public boolean onClick(DialogBuilder
                                                               builder, DialogBuilder.CLICK
                                                               clickTag) {
                                    switch (clickTag) {
                                        case TYPE_CONFIRM:
                                            if (mPresenter != null) {
                                                mPresenter.unBind(mDevId, unbindStr);
                                            }
                                            break;
                                    }
                                    return true;
                                }
                            }
                    ).show();
                } else {
                    // The device id goes under the same "extra_camera_uuid" key that the playback
                    // page uses.
                    startActivityForResult(new Intent(DoorbellRemoteUnlockActivity.this,
                            DoorbellRemoteUnlockBindActivity.class).putExtra
                            ("extra_camera_uuid", mDevId), BIND_RESULT_CODE);
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BIND_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (null != mPresenter) {
                mPresenter.queryBoundList(mDevId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_unlock);
        initToolbar();
        initView();
        initPresent();
        initData();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showBindList(List<DoorLockBean> doorLockBeanList) {
        remoteUnlockBtn.setEnabled(true);
        // 无绑定锁
        if (doorLockBeanList == null || doorLockBeanList.size() == 0) {
            // A null list and an empty list are both treated as "no locks bound" and switch the
            // page to bind mode.
            remoteUnlockLl.setVisibility(View.VISIBLE);
            remoteLockBindLl.setVisibility(View.GONE);
            remoteUnlockBtn.setText(R.string.ipc_settings_remote_unlock_bind);
            isToUnBind = false;
        } else {
            remoteUnlockLl.setVisibility(View.GONE);
            remoteLockBindLl.setVisibility(View.VISIBLE);
            remoteUnlockBtn.setText(R.string.ipc_settings_remote_unlock_unbind);

            mAdapter.updateList(doorLockBeanList);
            mAdapter.notifyDataSetChanged();

            // Joins all lock ids with commas in list order; for example, ids a, b and c give
            // "a,b,c". A single lock gives just its id.
            if (doorLockBeanList.size() > 1) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0 ; i < doorLockBeanList.size() ; i++) {
                    builder.append(doorLockBeanList.get(i).getId());
                    if (i < doorLockBeanList.size() - 1) {
                        builder.append(",");
                    }
                }
                unbindStr = builder.toString();
            } else {
                unbindStr = doorLockBeanList.get(0).getId();
            }
            isToUnBind = true;
        }
    }

    @Override
    public void showUnBindSuccess() {
        // The button stays disabled until the fresh list arrives in showBindList, so a second
        // unbind cannot be sent with the old ids.
        remoteUnlockBtn.setEnabled(false);
        mPresenter.queryBoundList(mDevId);
    }

    private void initPresent() {
        mPresenter = new DoorbellRemoteUnlockPresenter(this, mDevId, this);
    }
}
