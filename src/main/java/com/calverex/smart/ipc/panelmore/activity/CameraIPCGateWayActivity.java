/*
 * Lists the sub-devices of one camera gateway and lets the user open or delete each one. onCreate
 * builds a swipe-menu list: a row tap goes through UrlRouterUtils to that sub-device's panel, and
 * the swipe menu's delete item hands the device id to CameraIPCGateWayPresenter. The presenter
 * answers through IGateWayView: updateSubDeviceList refills the shared mDevices list and the
 * empty-state text, and showError shows a toast. The presenter follows the page's resume and
 * destroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.adapter.SwipeIpcGatewayAdapter;
import com.calverex.smart.ipc.panelmore.presenter.CameraIPCGateWayPresenter;
import com.calverex.smart.ipc.panelmore.view.IGateWayView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera gateway's sub-devices (the settings list's gateway row): a tap opens a sub-device's panel, the swipe
 * menu's delete removes it from the gateway.
 */
public class CameraIPCGateWayActivity extends BaseCameraActivity implements IGateWayView {

    private CameraIPCGateWayPresenter mPresenter;
    private SwipeIpcGatewayAdapter mAdapter;
    /**
     * Holds the rows the presenter last sent. updateSubDeviceList clears and refills it in place,
     * so the field is never reassigned.
     */
    private final List<DeviceBean> mDevices = new ArrayList<>();
    private TextView mNoData;

    /**
     * Builds the intent that opens this page for one gateway, with the gateway's id under
     * "extra_camera_uuid".
     */
    public static Intent getGotoCameraIPCGateWayActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraIPCGateWayActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_gateway_sublist);
        initToolbar();
        setDisplayHomeAsUpEnabled(null);
        TextView title = findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(R.string.ipc_settings_gateway_dev_list);
        }
        mNoData = findViewById(R.id.tv_no_data);
        SwipeMenuRecyclerView list = findViewById(R.id.rv_main);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets one right-hand delete item. It is twice the thing_dp_46 dimension wide
        // and as tall as the row.
        list.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> rightMenu.addMenuItem(new SwipeMenuItem(this)
                .setBackgroundColor(0xFFE53935)
                .setText(R.string.thing_delete)
                .setTextColor(0xFFFFFFFF)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.thing_dp_46) * 2)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)));
        list.setSwipeMenuItemClickListener(menuBridge -> {
            // The device is looked up by the row's adapter position before the menu closes. A
            // position that gives no device sends nothing to the presenter.
            DeviceBean device = mAdapter.getDevice(menuBridge.getAdapterPosition());
            menuBridge.closeMenu();
            if (device != null) {
                mPresenter.deleteSubDevice(device.getDevId());
            }
        });
        mAdapter = new SwipeIpcGatewayAdapter(this, deviceBean -> UrlRouterUtils.gotoCameraPanelActivity(this, deviceBean.getDevId()));
        list.setAdapter(mAdapter);
        // Built last, after the adapter and the no-data view that updateSubDeviceList writes to.
        mPresenter = new CameraIPCGateWayPresenter(this, mDevId, this);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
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
    public void updateSubDeviceList(List<DeviceBean> list) {
        // A null list is treated as empty, which clears the rows and shows the no-data text. For
        // example, three devices fill the list and hide that text.
        mDevices.clear();
        if (list != null) {
            mDevices.addAll(list);
        }
        mAdapter.updateDeviceList(mDevices);
        mAdapter.notifyDataSetChanged();
        mNoData.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError() {
        showToast(R.string.fail);
    }
}
