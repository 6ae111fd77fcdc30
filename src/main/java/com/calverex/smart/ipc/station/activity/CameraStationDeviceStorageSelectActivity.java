/*
 * Lists the storage devices that a camera station supports and lets the user pick one. The
 * "supportStorage" intent value is turned into list items by NVRStorageUtils.parseSupportDev, and
 * the "selectStorage" value marks the current choice in the adapter. Tapping an item shows a
 * loading indicator and sends that item's bit value to the presenter. The presenter answers
 * through updateView, which records the new bit and refreshes the adapter, or through showError,
 * which shows a failure toast. Both of them hide the loading indicator.
 */
package com.calverex.smart.ipc.station.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;
import com.calverex.smart.ipc.panelmore.utils.NVRStorageUtils;
import com.calverex.smart.ipc.station.adapter.CameraNvrStorageSupportAdapter;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.smart.ipc.station.presenter.CameraStationStorageSelectPresenter;

public class CameraStationDeviceStorageSelectActivity extends BaseCameraActivity implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView {
    private RecyclerView rv_dev_list;

    private CameraStationStorageSelectPresenter presenter;
    private CameraNvrStorageSupportAdapter supportAdapter;

    /**
     * Both come from intent extras and default to 0; selectStorage is replaced by each updateView
     * call.
     */
    private int selectStorage,supportStorage;

    private void initData(){
        supportStorage = getIntent().getIntExtra("supportStorage",0);
        selectStorage = getIntent().getIntExtra("selectStorage",0);

        presenter = new CameraStationStorageSelectPresenter(this,mDevId,this);
        supportAdapter = new CameraNvrStorageSupportAdapter(this, NVRStorageUtils.parseSupportDev(supportStorage),selectStorage);
        supportAdapter.setListener(new CameraNvrStorageSupportAdapter.ItemClickListener(){
            @Override
            public void onClick(StorageSupportBean storageSupportBean, int position) {
                // The loading indicator stays up until the presenter calls updateView or
                // showError.
                showLoading();
                presenter.setStorageMode(storageSupportBean.getBitValue());
            }
        });

        rv_dev_list.setLayoutManager(new LinearLayoutManager(this));
        rv_dev_list.setAdapter(supportAdapter);
    }

    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        setTitle(getString(R.string.ipc_bases_storage_device));
        setToolBarColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color).data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_device);
        // initView must run before initData, because initData attaches the layout manager and
        // adapter to rv_dev_list.
        initToolBar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void showError() {
        hideLoading();
        CameraToastUtil.showToast(this, R.string.fail);
    }

    @Override
    public void updateView(int bit) {
        hideLoading();
        // The marked item changes only on this callback, not on the tap itself.
        selectStorage = bit;
        if (supportAdapter != null) {
            supportAdapter.updateCurrentValue(bit);
        }
    }

    private void initView() {
        rv_dev_list = findViewById(R.id.rv_dev_list);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
