/*
 * Entry page, routed as "ipc_base_station_storage", that shows which storage device a camera
 * station uses and links to the selection and detail pages. On every onResume it asks the
 * presenter for the station's storage info. updateStorageView receives the supported-storage value
 * and, when it is positive, asks for the current storage. updateStorageShow takes a current value
 * and sets the device name and the visibility of the device section. Both stored values go to the
 * selection page as intent extras, and only selectStorage goes to the detail page. Because
 * onResume re-queries, a choice made on the selection page shows once the user comes back.
 */
package com.calverex.smart.ipc.station.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.NVRStorageUtils;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;
import com.calverex.smart.ipc.station.presenter.CameraStationStorageManagePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "ipc_base_station_storage")
public class CameraStationStorageManageActivity extends BaseCameraActivity implements CameraStationStorageContract.ICameraStationStorageView {
    private RelativeLayout station_dev_rl;
    private TextView storageDeviceName, stationDevicesTitle,tv_dev_type;
    private CameraStationStorageManagePresenter stationStorageManagePresenter;
    private RelativeLayout storageDeviceRl;
    /**
     * Both start at 0 and are set by presenter callbacks; the click handlers pass whatever they
     * hold at tap time.
     */
    private int selectStorage,supportStorage;

    /**
     * Builds a launch intent that carries the device id under "extra_camera_uuid", the same key
     * this page uses when it starts the other two pages.
     */
    public static Intent gotoCameraStationStorageManageActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraStationStorageManageActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initListener() {
        storageDeviceRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageSelectActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage",selectStorage)
                        .putExtra("supportStorage",supportStorage));
            }
        });

        station_dev_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageDetailActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage",selectStorage));
            }
        });
    }

    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        setTitle(getString(R.string.ipc_bases_storage_manage));
        setToolBarColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color).data);
    }

    private void initView() {
        storageDeviceRl = findViewById(R.id.station_name_rl);
        storageDeviceName = findViewById(R.id.storage_device_name);
        stationDevicesTitle = findViewById(R.id.station_devices_title);
        tv_dev_type = findViewById(R.id.tv_dev_type);
        station_dev_rl = findViewById(R.id.station_dev_rl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_management);
        // The presenter is created first because onResume, which follows onCreate, calls it; views
        // are looked up before listeners are attached to them.
        initPresenter();
        initToolBar();
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        if (stationStorageManagePresenter != null) {
            stationStorageManagePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        stationStorageManagePresenter.getStationStorageInfo();
    }

    @Override
    public void updateStorageShow(int value) {
        selectStorage = value;
        String devName = null;
        if(value > 0){
            NVRStorageUtils.getValidBit(value);
            devName = NVRStorageUtils.getDevNameByCurrentValue(selectStorage);
            if (!TextUtils.isEmpty(devName)){
                storageDeviceName.setText(devName);
                tv_dev_type.setText(devName);
                stationDevicesTitle.setVisibility(View.VISIBLE);
                station_dev_rl.setVisibility(View.VISIBLE);
            }else {
                storageDeviceName.setText(R.string.ipc_bases_storage_none);
                stationDevicesTitle.setVisibility(View.GONE);
                station_dev_rl.setVisibility(View.GONE);
            }
        }else {
            storageDeviceName.setText("");
            stationDevicesTitle.setVisibility(View.GONE);
            station_dev_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStorageView(int value) {
        supportStorage = value;
        // A zero or negative support value means there is nothing to choose from, so the current
        // storage is not requested.
        if (supportStorage > 0) {
            stationStorageManagePresenter.getCurStationStorage();
        } else {
            storageDeviceName.setText(R.string.ipc_bases_storage_none);
            // Hides the title and the device row here.
            stationDevicesTitle.setVisibility(View.GONE);
            station_dev_rl.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        stationStorageManagePresenter = new CameraStationStorageManagePresenter(this, mDevId, this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_bases_storage_manage);
    }
}
