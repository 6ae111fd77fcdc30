/*
 * Shows the sub-devices of a base station or NVR as a refreshable list whose data comes from
 * CameraStationPresenter, which calls back into the view methods here to fill the list, report
 * connection state, online state, siren state and cover images. Sub-device events arriving through
 * ISubDevListener either ask the presenter for a fresh list or, for data-point updates, are parsed
 * into dpsMap and merged into the adapter by showSubDevList. A loading overlay appears at startup
 * and is hidden by the presenter's connected or error callback, by its close button, or by a
 * delayed message handled in handleMessage. onCreate creates the handler and presenter before
 * initView, because initView posts the timeout message and reads presenter state. The toolbar menu
 * toggles an alert siren with an animated icon and opens device settings.
 */
package com.calverex.smart.ipc.station.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.chaos.JsonUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.station.adapter.CameraStationAdapter;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.presenter.CameraStationPresenter;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the SafeHandler built in onCreate delivers its messages to
 * handleMessage on the main thread.
 */
@ThingPageRoute(path = "ipc_base_station")
public class CameraStationActivity extends BaseCameraActivity implements CameraStationContract.ICameraStationView, ISubDevListener,Handler.Callback {
    /**
     * The only message code handleMessage reacts to; it is posted when the overlay is shown and
     * removed whenever the overlay is hidden by another path.
     */
    private static final int MESSAGE_TYPE_LOADING_TIME_OUT = 1;
    /**
     * Delay before the loading overlay hides itself: 15000 ms, that is 15 seconds.
     */
    private static final int LOADING_CONNECT_TIMEOUT_MS = 15000;
    private CameraStationPresenter cameraStationPresenter;
    private RecyclerView stationRv;
    private CameraStationAdapter cameraStationAdapter;
    private LinearLayout offlineTip;
    /**
     * Rebuilt from scratch on every showDeviceList; it feeds the cover-picture request and the
     * multi-panel screen, which is not opened while it is empty.
     */
    private ArrayList<String> subDeviceIds;
    /**
     * Assigned only in onPrepareOptionsMenu, so it stays null until the menu is prepared;
     * setStationOnline and updateAlertSirenState check for that.
     */
    private MenuItem stationOpen;
    /**
     * Loaded once and reused as the siren icon, so a running animation survives the menu being
     * prepared again.
     */
    private AnimationDrawable animationDrawable;
    private LinearLayout multiLl;
    /**
     * Latest data points per sub-device id; each update replaces the whole inner map for that id,
     * and entries persist across list refreshes so they can be reapplied to new adapter data.
     */
    private Map<String, Map<String, Object>> dpsMap = new HashMap<>();
    private SwipeRefreshLayout stationRefresh;
    private ConstraintLayout mNvrLoadingLayout;
    private SafeHandler mHandler;
    private boolean nvrDevice;

    /**
     * The id list exists before the presenter; registering the listener here is what makes the
     * onSubDev callbacks arrive, and onDestroy unregisters it.
     */
    private void initPresenter() {
        subDeviceIds = new ArrayList<>();
        cameraStationPresenter = new CameraStationPresenter(this, mDevId,this);
        cameraStationPresenter.registerSubDevListener(mDevId, this);
    }

    /**
     * Reads the device name from the presenter, so it must run after initPresenter; the toolbar
     * title is blanked before the action bar takes it over.
     */
    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        setTitle(cameraStationPresenter.getDeviceName());
        setToolBarColor(Color.WHITE);
    }

    private void initView() {
        stationRefresh = findViewById(R.id.station_refresh_layout);
        stationRefresh.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        stationRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is only requested with a station id; the spinner is stopped again in
                // showDeviceList.
                if (!TextUtils.isEmpty(mDevId)) {
                    cameraStationPresenter.getSubDevList(mDevId);
                    stationRefresh.setRefreshing(true);
                }
            }
        });
        offlineTip = findViewById(R.id.offline_tip);
        stationRv = findViewById(R.id.station_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        stationRv.setLayoutManager(layoutManager);
        cameraStationAdapter = new CameraStationAdapter(this);
        stationRv.setAdapter(cameraStationAdapter);
        //获取NVR
        nvrDevice = cameraStationPresenter.isNvrDevice(mDevId);
        cameraStationAdapter.setNvrDevice(nvrDevice);
        // The item-click callback reaches the activity through this reference and returns early if
        // it has been cleared.
        WeakReference activityRef = new WeakReference<>(this);
        cameraStationAdapter.setmOnItemClickListener(new CameraStationAdapter.OnItemClickListener() {
            @Override
            public void onClickSubDeviceSetting(@NonNull String devId) {
                cameraStationPresenter.gotoSubCameraPanelMoreActivity(devId);
            }

            @Override
            public void onShowLoadingView() {
                // Each time the adapter asks for the overlay, a new timeout is posted so the
                // overlay cannot stay up indefinitely.
                mNvrLoadingLayout.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOADING_TIME_OUT, LOADING_CONNECT_TIMEOUT_MS);
            }

            @Override
            public void onAddClick() {
                UrlRouterUtils.gotoGWSubDevice(CameraStationActivity.this, mDevId, "fkzyav14");
            }

            @Override
            public void onClick(DeviceBean cameraMessageBean, int position) {
                RXClickUtils.clickView(new RXClickUtils.IViewClick() {
                    @Override
                    public void onClick() {
                        if (cameraMessageBean == null) {
                            return;
                        }
                        Context context = (Context) activityRef.get();
                        if (context == null) {
                            return;
                        }
                        UrlRouterUtils.gotoCameraTypeActivity(context, cameraMessageBean.getDevId(),
                                cameraMessageBean.getUiType(), cameraMessageBean.getUiName());
                    }
                });

            }
        });
        // Hidden until the first showDeviceList makes it visible.
        stationRv.setVisibility(View.GONE);
        multiLl = findViewById(R.id.multi_ll);
        // Stays disabled until showStationConnected or showError enables it; setNvrConnecting
        // disables it again.
        setMultiLlEnable(false);
        multiLl.setOnClickListener(v -> {
            // Opens only with at least one sub-device; the multi configuration is passed only when
            // the presenter reports support, otherwise null.
            if (subDeviceIds != null && subDeviceIds.size() > 0) {
                boolean isMulti = cameraStationPresenter.isSupportMulti();
                UrlRouterUtils.gotoCameraMultiPanelActivity(CameraStationActivity.this, mDevId, subDeviceIds,
                        isMulti, isMulti ? cameraStationPresenter.getSupportMulti() : null);
            }

        });
        mNvrLoadingLayout = findViewById(R.id.nvr_cl_layout);
        // Shown immediately while the station connects; the delayed message hides it after 15
        // seconds if no connect or error callback arrives first.
        mNvrLoadingLayout.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOADING_TIME_OUT, LOADING_CONNECT_TIMEOUT_MS);
        findViewById(R.id.iv_nvr_n_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by hand also cancels the pending timeout so it does not fire later.
                mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
                mNvrLoadingLayout.setVisibility(View.GONE);
            }

        });
    }

    private void setMultiLlEnable(boolean enable) {
        if (multiLl != null) {
            multiLl.setEnabled(enable);
            // Disabled state is shown at half opacity.
            multiLl.setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    /**
     * Merges the stored data points into the adapter rows; synchronized so concurrent dp updates
     * and list refreshes apply one at a time.
     */
    private synchronized void showSubDevList() {
        if (dpsMap.isEmpty()) {
            return;
        }
        // An NVR needs at least one item, any other station at least two: a non-NVR adapter
        // holding exactly one item returns here without applying anything.
        if (cameraStationAdapter.getItemCount() <= (nvrDevice ? 0 : 1)) {
            return;
        }
        for (Map.Entry<String, Map<String, Object>> dpsMapEntry : dpsMap.entrySet()) {
            String subDeviceId = dpsMapEntry.getKey();
            Map<String, Object> doubleDps = dpsMapEntry.getValue();
            for (Map.Entry<String, Object> userEntry : doubleDps.entrySet()) {
                try {
                    if ("145".equals(userEntry.getKey())) {
                        // Values go through String.valueOf before parsing, so an Integer 80 or a
                        // string "80" both yield 80, while "80.5" or true throws and only that key
                        // is skipped after logging.
                        int electricity = Integer.parseInt(String.valueOf(userEntry.getValue()));
                        cameraStationAdapter.updateElectricValue(subDeviceId, electricity);
                    } else if ("146".equals(userEntry.getKey())) {
                        int charge = Integer.parseInt(String.valueOf(userEntry.getValue()));
                        cameraStationAdapter.updateElectricMode(subDeviceId, charge);
                    } else if ("126".equals(userEntry.getKey())) {
                        int captureCount = Integer.parseInt(String.valueOf(userEntry.getValue()));
                        cameraStationAdapter.updateElectricReportCap(subDeviceId, captureCount);
                    }
                } catch (NumberFormatException e) {
                    L.e(getLocalClassName(), "dp parsing error: " + e);
                }
            }
        }
        // A single refresh after all rows have been updated.
        cameraStationAdapter.notifyDataSetChanged();
    }

    private void startSignalPlay() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void stopSignalPlay() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            // Resets to the first frame so the stopped icon shows a fixed image rather than
            // whatever frame it stopped on.
            animationDrawable.selectDrawable(0);
        }
    }


    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Returns true only for the timeout message; anything else is left unhandled.
        if (message.what == MESSAGE_TYPE_LOADING_TIME_OUT) {
            if (mNvrLoadingLayout != null) {
                mNvrLoadingLayout.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#161616"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme id is set before super.onCreate so the base activity sees it.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        ActivityUtils.detachActivity(this);
        // Bound to the main looper so the timeout runs on the UI thread and can touch views.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
        setContentView(R.layout.camera_activity_station_list);
        initPresenter();
        initToolBar();
        initView();
    }

    @Override
    public void onDestroy() {
        stopSignalPlay();
        // The listener is unregistered and the presenter shut down before the handler is
        // destroyed.
        cameraStationPresenter.unRegisterSubDevListener(mDevId);
        cameraStationPresenter.onDestroy();
        mHandler.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_station_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs every time the menu is prepared; visibility follows siren support, and
        // setStationOnline later adjusts enabled state and icon opacity.
        stationOpen = menu.findItem(R.id.action_state);
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_station_signal_animation);
        }
        stationOpen.setIcon(animationDrawable);
        if (cameraStationPresenter != null) {
            stationOpen.setVisible(cameraStationPresenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_state) {
            if (!cameraStationPresenter.isSupportAlertSiren()) {
                return true;
            }
            // Turning the siren off happens at once, while turning it on needs confirmation; the
            // icon animation only changes when the presenter reports the new state through
            // updateAlertSirenState.
            if (cameraStationPresenter.isOpenAlertSiren()) {
                this.cameraStationPresenter.requestAlertSiren(false);
            } else {
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_alert_siren_dialog),
                        "", getString(R.string.thing_confirm), getString(R.string.thing_cancel), false, false,
                        new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK which) {
                                switch (which) {
                                    // Only the confirm button sends the request; any other choice
                                    // just closes the dialog.
                                    case TYPE_CONFIRM:
                                        cameraStationPresenter.requestAlertSiren(true);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        }).show();
            }
            return true;
        } else if (i == R.id.action_setting) {
            // Opens the station's settings with an extra argument of 1.
            UrlRouterUtils.gotoCameraPanelMoreActivity(this, mDevId, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraStationPresenter != null) {
            cameraStationPresenter.onResume();
        }
        // Applied on every resume, after the presenter has resumed.
        CameraSettingThemeUtils.setRemoteSettingThemeId(1);
    }

    @Override
    public void onSubDevDpUpdate(String devId, String dps) {
        L.d(getPageName(), "onDpUpdate devId:" + devId + "  dps " + dps);
        Map<String, Object> stringObjectMap = null;
        try {
            stringObjectMap = JsonUtil.toMap(new JSONObject(dps));
        } catch (JSONException e) {
        }
        if (stringObjectMap == null) {
            return;
        }
        dpsMap.put(devId, stringObjectMap);
        showSubDevList();
    }

    @Override
    public void onSubDevStatusChanged(List<String> onlineIds, List<String> offlineIds) {
        // Unlike the other sub-device events, a status change refetches only while the page is in
        // front.
        if (!TextUtils.isEmpty(mDevId) && isFront) {
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    @Override
    public void onSubDevAdded(String devId) {
        if (!TextUtils.isEmpty(mDevId)) {
            cameraStationPresenter.getSubDevList(mDevId);
        }

    }

    @Override
    public void onSubDevInfoUpdate(String devId) {
        if (!TextUtils.isEmpty(mDevId)) {
            cameraStationPresenter.getSubDevList(mDevId);
            // Also tells the P2P layer that the station itself is online.
            ThingP2PSdk.getP2P().setRemoteOnline(mDevId);
        }
    }

    @Override
    public void onSubDevRemoved(String devId) {
        if (!TextUtils.isEmpty(mDevId)) {
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Online state is re-read whenever the window gains or loses focus.
        boolean isOnLine = cameraStationPresenter.isDeviceOnline();
        setStationOnline(isOnLine);
    }

    @Override
    public void updateTitle(String devName) {
        this.setTitle(devName);
    }

    /**
     * Offline shows the tip, marks the adapter offline and disables the siren item, dimming its
     * icon to alpha 102 of 255, about 40 percent.
     */
    @Override
    public void setStationOnline(boolean isOnLine) {
        if (offlineTip != null) {
            offlineTip.setVisibility(isOnLine ? View.GONE : View.VISIBLE);
        }
        if (cameraStationAdapter != null) {
            cameraStationAdapter.setOffline(!isOnLine);
            cameraStationAdapter.notifyDataSetChanged();
        }
        if (stationOpen != null) {
            stationOpen.setVisible(cameraStationPresenter.isSupportAlertSiren());
            stationOpen.setEnabled(isOnLine);
            stationOpen.getIcon().setAlpha(isOnLine ? 255 : 102);
        }
    }

    @Override
    public void showDeviceList(List<DeviceBean> deviceBeans) {
        if (stationRefresh != null && stationRefresh.isRefreshing()) {
            stationRefresh.setRefreshing(false);
        }
        cameraStationAdapter.updateData(deviceBeans, cameraStationPresenter.isShare());
        showSubDevList();
        stationRv.setVisibility(View.VISIBLE);
        subDeviceIds.clear();
        if (deviceBeans != null && deviceBeans.size() > 0) {
            for (DeviceBean bean : deviceBeans) {
                subDeviceIds.add(bean.getDevId());
            }
        }
        // Called even when the list is empty, in which case an empty id list is sent.
        cameraStationPresenter.requestSubDeviceCoverPic(subDeviceIds);
    }

    /**
     * Ends loading the same way as a successful connection: timeout cancelled, overlay hidden,
     * connect marked finished and multi-panel enabled.
     */
    @Override
    public void showError() {
        if (mHandler.hasMessages(MESSAGE_TYPE_LOADING_TIME_OUT)) {
            mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
        }
        if (mNvrLoadingLayout != null) {
            mNvrLoadingLayout.setVisibility(View.GONE);
        }
        cameraStationAdapter.setNvrConnectEnd(true);
        setMultiLlEnable(true);
    }

    @Override
    public void setNvrConnecting() {
        if (cameraStationAdapter != null) cameraStationAdapter.setNvrConnectEnd(false);
        setMultiLlEnable(false);
    }

    @Override
    public void updateAlertSirenState(boolean isOpen) {
        // Does nothing until the menu item exists, so a state reported before the menu is prepared
        // is not shown.
        if (stationOpen != null) {
            if (isOpen) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    public void updateSubDeviceCover(ArrayList<SubDeviceCoverBean> subDeviceCoverBeans) {
        cameraStationAdapter.updateDeviceCover(subDeviceCoverBeans);
    }

    @Override
    public void showStationConnected(boolean isFirst) {
        // Enables the multi-panel, marks connecting finished and removes the overlay together with
        // its pending timeout.
        setMultiLlEnable(true);
        cameraStationAdapter.setNvrConnectEnd(true);
        if (mHandler.hasMessages(MESSAGE_TYPE_LOADING_TIME_OUT)){
            mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
        }
        if (mNvrLoadingLayout != null) {
            mNvrLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoCameraPanelMoreActivity(@NonNull String devId) {
        UrlRouterUtils.gotoCameraPanelMoreActivity(this, devId);
    }
}
