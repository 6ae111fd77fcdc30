/*
 * Shows the door locks the cloud offers for binding to the doorbell mDevId, and binds the one
 * tapped. onCreate wires the list and adapter, then asks for the bindable locks. A tap calls bind,
 * which sends the lock's id; on success it sets RESULT_OK and closes the page.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;

/**
 * Binding a door lock to the doorbell (opened by the remote unlock page for a result): the locks of its home the
 * cloud offers; the one tapped is bound and the page answers RESULT_OK.
 */
public class DoorbellRemoteUnlockBindActivity extends BaseCameraActivity {
    /**
     * Owned by this page and handed back through business.onDestroy in onDestroy.
     */
    private final DoorbellRemoteUnlockBusiness business = new DoorbellRemoteUnlockBusiness();
    private DoorbellRemoteUnlockBindAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_unlock_bind);
        initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock_bind);
        setDisplayHomeAsUpEnabled(null);
        RecyclerView list = findViewById(R.id.rv_lock);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DoorbellRemoteUnlockBindAdapter(this);
        // Every tap on a row calls bind with that row's lock.
        adapter.setOnLockClickListener(this::bind);
        list.setAdapter(adapter);
        business.getDoorLockBindableList(mDevId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DoorLockBean> data, String errMsg) {
                // On failure the list stays empty, a toast shows and nothing retries.
                CameraToastUtil.showToast(DoorbellRemoteUnlockBindActivity.this, getString(R.string.fail));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DoorLockBean> data, String errMsg) {
                // updateList only copies the data, and null becomes empty. The refresh below is
                // what makes the rows appear.
                adapter.updateList(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void bind(DoorLockBean lock) {
        business.bindDoorLock(mDevId, lock.getId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errMsg) {
                // A failed bind leaves the page open, so another lock can be tried.
                CameraToastUtil.showToast(DoorbellRemoteUnlockBindActivity.this, getString(R.string.fail));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errMsg) {
                // The result is set before finish so that it reaches the opener's
                // onActivityResult.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
