/*
 * Builds the device information screen as a list of rows (owner, IP, device ID, time zone, SIM
 * ICCID, Wi-Fi signal, MAC) and hands it to updateSettingList. onCreate loads the device bean,
 * subscribes to the event bus and an MQTT device manager, and asks for the Wi-Fi signal. It then
 * starts the device-info query and, unless that branch returns early, the setting-ability query.
 * Each of those callbacks and every Wi-Fi signal event calls initList(), which resolves the owner
 * name asynchronously and then rebuilds the whole list from the current fields, so rows fill in as
 * answers arrive in any order. Five quick taps on the device ID row open the usability mini app,
 * and onDestroy releases the queries, the manager, the listener and the pending owner lookup.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.panelmore.utils.CubeBizDynamicUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 */

@ThingPageRoute(path = "camera_panel_info")
public class CameraInfoActivity extends BaseListActivity implements CameraNotifyEvent {
    private List<IDisplayableItem> mDataList;
    /**
     * Server device info from queryDevInfo; while it is null the IP row is left out, even when the
     * LAN IP data point has a value.
     */
    private JSONObject mDevInfoBean;
    private PanelMoreBusiness mPanelMoreBusiness;
    private DeviceBean mDeviceBean;
    private IThingMqttCameraDeviceManager mQttCameraDeviceManager;
    /**
     * Formatted signal text from the latest WIFI_SIGNAL event, such as "60%" or "-55dBm"; the
     * signal row is shown only when this is non-empty and isWifiSignalShow is true.
     */
    private String mWifiSignal;
    private PanelBusiness panelBusiness;
    /**
     * Starts false and is changed only in the setting-ability callbacks, so the signal row stays
     * hidden until that query answers.
     */
    private boolean isWifiSignalShow = false;
    /**
     * 启动可用性测试的配置
     */
    private static final long MAX_INTERVAL = 1500;
    /**
     * Time of the first tap in the current tap run; the 1.5 s window is measured from this tap,
     * not from the previous one.
     */
    private long firstClickTime = 0;
    private int clickCount = 0;
    /**
     * 启动可用性测试逻辑
     */
    private void cubeUsabilityTriggerLogic() {
        // 已配置可用性测试小程序并且地址不为空
        String usabilityMiniAppUrl = CubeBizDynamicUtil.getUsabilityMiniAppUrl();
        // Taps do nothing, not even counting, unless the mini app is enabled and its URL is
        // non-empty.
        if (!CubeBizDynamicUtil.supportUsabilityMiniApp() || TextUtils.isEmpty(usabilityMiniAppUrl)
            ) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: taps at 0, 400, 900, 1300 and 1450 ms all fall within 1500 ms of the first, so
        // the fifth opens the mini app; a tap at 1600 ms instead resets the count and becomes the
        // first tap of a new run.
        if (currentTime - firstClickTime > MAX_INTERVAL) {
            //连点状态中断，重置计数
            clickCount = 0;
        }
        clickCount++;
        if (clickCount == 1) {
            //连点第一次点击
            firstClickTime = currentTime;
        }
        // The count is reset before opening so the next tap starts a new run; the device id is
        // appended as the devId query parameter of the configured URL.
        if (clickCount == 5) {
            clickCount = 0;
            //连点5次发起可用性小程序
            UrlRouter.execute(UrlRouter.makeBuilder(this, "miniApp")
                .putString(
                    "url",
                    Uri.parse(usabilityMiniAppUrl).buildUpon().appendQueryParameter("devId", mDeviceBean.getDevId()).toString()));
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.thing_equipment_information);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        ThingSmartSdk.getEventBus().register(this);
        mQttCameraDeviceManager = new MqttIPCCameraDeviceManager(mDevId, this);
        mQttCameraDeviceManager.registorThingDeviceListener();
        if (null != mQttCameraDeviceManager) {
            mQttCameraDeviceManager.requestWifiSignal();
        }
        // The device-info query runs unless the device is an AP-direct device that is locally
        // online; in that case the list is built once right away and the method returns before the
        // setting-ability query, so isWifiSignalShow keeps its false default and the signal row is
        // not added.
        if (!DeviceInfoUtils.isApDirectDev(mDevId) || !mDeviceBean.getIsLocalOnline()) {
            mPanelMoreBusiness = new PanelMoreBusiness();
            mPanelMoreBusiness.queryDevInfo(mDevId, new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String s) {
                    // A failed query still stores whatever JSON came back and rebuilds, so the
                    // rows that do not need device info are shown.
                    mDevInfoBean = jsonObject;
                    initList();
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String s) {
                    mDevInfoBean = jsonObject;
                    initList();
                }
            });
        } else {
            initList();
            return;
        }

        panelBusiness = new PanelBusiness();
        panelBusiness.getIPCSettingAbility(mDevId, new Business.ResultListener<ProductAbilityVO>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ProductAbilityVO ipcSettingAbility, String s) {
                isWifiSignalShow = true;
                initList();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO ipcSettingAbility, String s) {
                // The signal row is hidden only when the ability's ext config contains
                // "hideSignalStrength"; a failed query or a missing config shows it.
                if(ipcSettingAbility != null && ipcSettingAbility.getExtConfig() != null && ipcSettingAbility.getExtConfig().contains("hideSignalStrength"))
                    isWifiSignalShow = false;
                else
                    isWifiSignalShow = true;
                initList();
            }
        });

    }


    @Override
    public void onDestroy() {
        ThingSmartSdk.getEventBus().unregister(this);
        if (null != mPanelMoreBusiness) {
            mPanelMoreBusiness.onDestroy();
            mPanelMoreBusiness = null;
        }
        if (null != panelBusiness) {
            panelBusiness.onDestroy();
            panelBusiness = null;
        }

        if (null != mQttCameraDeviceManager) {
            mQttCameraDeviceManager.unRegistorThingDeviceListener();
            mQttCameraDeviceManager.onDestroy();
            mQttCameraDeviceManager = null;
        }
        super.onDestroy();
        // Disposing the owner lookup keeps its callback from rebuilding the list for a finished
        // activity.
        if (getOwnerNameDisposable != null) {
            getOwnerNameDisposable.dispose();
        }
    }


    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    /**
     * Only the device ID row, whose item id is "devId", feeds the tap counter; other rows are
     * ignored.
     */
    @Override
    public void onClick(String id) {
        //设备信息启动可用性测试逻辑
        if ("devId".equals(id)) {
            cubeUsabilityTriggerLogic();
        }
    }

    @Override
    public void onSwitched(String id, boolean isSwitched) {

    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        if (notifyModel.getAction() == CameraNotifyModel.ACTION.WIFI_SIGNAL) {
            parseWifiSignal(notifyModel);
        }
    }

    public static Intent getGotoCameraInfoActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private Disposable getOwnerNameDisposable;

    /**
     * Emits one owner label: for a shared device, the sharer's name from getShareDevFromInfo, or
     * an empty string on failure; otherwise the signed-in user's email, then mobile, then
     * username, taking the first non-empty one; an empty string when there is no user. An empty
     * label leaves the owner row out.
     */
    private Observable<String> getOwnerName() {
        Observable<String> observable = Observable.just("");
        if (mDeviceBean != null && mDeviceBean.getIsShare()) {
            observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    mPanelMoreBusiness.getShareDevFromInfo(mDevId, new Business.ResultListener<ShareInfoBean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, ShareInfoBean shareInfoBean, String s) {
                            emitter.onNext("");
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, ShareInfoBean shareInfoBean, String s) {
                            emitter.onNext(shareInfoBean.getShareName());
                            emitter.onComplete();
                        }
                    });

                }
            });
        } else if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
            String email = user.getEmail();
            if (TextUtils.isEmpty(email)) {
                email = user.getMobile();
            }
            if (TextUtils.isEmpty(email)) {
                email = user.getUsername();
            }
            observable = Observable.just(email);
        }
        return observable;
    }

    /**
     * Disposes the previous owner lookup before starting a new one, so only the most recent call
     * rebuilds the list even if an older share query answers later; an error builds the list with
     * no owner row.
     */
    @SuppressLint("CheckResult")
    private synchronized void initList() {
        if (getOwnerNameDisposable != null) {
            getOwnerNameDisposable.dispose();
        }
        getOwnerNameDisposable = getOwnerName().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                initList(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                initList("");
            }
        });
    }
    private void parseWifiSignal(CameraNotifyModel model) {
        if (model.getObj() == null) {
            return;
        }
        // Example: "60" becomes "60%", "-55" becomes "-55dBm", "0" becomes "0dBm" because only
        // positive values count as percentages, and text that is not an integer is shown as it is
        // with "%" appended.
        String strValues = String.valueOf(model.getObj());
        if (!TextUtils.isEmpty(strValues)) {
            try {
                int rssi = Integer.parseInt(strValues);
                if (rssi > 0) {
                    mWifiSignal = rssi + "%";
                } else {
                    mWifiSignal = rssi + "dBm";
                }
            } catch (NumberFormatException numberFormatException) {
                mWifiSignal = strValues + "%";
            }
            // Rebuilds only for a non-empty value; an empty payload keeps the previous signal
            // text.
            initList();
        }
    }
    /**
     * Rows are added in a fixed order: spacer, owner, IP, device ID, time zone, ICCID, Wi-Fi
     * signal, MAC; each one is skipped when its source is missing.
     */
    private void initList(String email) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.add(new SpaceItem());

        if (!TextUtils.isEmpty(email)) {
            CheckClickItem userNameItem = DelegateUtil.generateCheckClickItem(
                    "",
                    getString(R.string.pps_owner),
                    email,
                    NormaItem.LOCATE.START,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
            mDataList.add(userNameItem);
        }


        if (mDevInfoBean != null) {
            // The IP from the "ipc_lan_ip" data point wins; the "ip" field of the device info is
            // used only when that is empty, and the value is masked by ipDesensitization before
            // display.
            String devIp = DpStaticHelper.getCurrentValue(mDevId, "ipc_lan_ip", String.class);
            if (TextUtils.isEmpty(devIp)) {
                devIp = mDevInfoBean.getString("ip");
            }
            if (!TextUtils.isEmpty(devIp)) {
                String desensitization = StringUtils.ipDesensitization(devIp);
                CheckClickItem ipItem = DelegateUtil.generateCheckClickItem(
                        "",
                        getString(R.string.thing_ip_addr),
                        desensitization,
                        NormaItem.LOCATE.END,
                        CheckClickItem.CHECK_STATUS.NONE,
                        false);
                mDataList.add(ipItem);
            }
        }
        if (mDeviceBean != null) {
            // This row's id "devId" is what onClick matches to count taps; unlike the other rows
            // it is built with the longer flag set.
            CheckClickItem dataItem = DelegateUtil.generateCheckClickItem(
                    "devId",
                    getString(R.string.thing_device_id),
                    mDeviceBean.getDevId(),
                    NormaItem.LOCATE.END,
                    CheckClickItem.CHECK_STATUS.NONE,
                    true, false, true);
            mDataList.add(dataItem);
            CheckClickItem dataItem2 = DelegateUtil.generateCheckClickItem(
                    "",
                    getString(R.string.thing_panel_device_tz),
                    mDeviceBean.getTimezoneId(),
                    NormaItem.LOCATE.END,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
            mDataList.add(dataItem2);
        }
        // ICCID and MAC rows appear only when the device reports support for their data points,
        // and show the current data point value read from the manager.
        if (null != mQttCameraDeviceManager && mQttCameraDeviceManager.querySupportByDPCode("ipc_sim_iccd")) {
            String iccd = mQttCameraDeviceManager.queryValueByDPCode("ipc_sim_iccd", String.class);
            CheckClickItem iccdItem = DelegateUtil.generateCheckClickItem(
                    "",
                    getString(R.string.thing_device_iccd),
                    iccd,
                    NormaItem.LOCATE.END,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
            mDataList.add(iccdItem);
        }
        if (!TextUtils.isEmpty(mWifiSignal) && isWifiSignalShow) {
            CheckClickItem wifiSignal = DelegateUtil.generateCheckClickItem(
                    "",
                    getString(R.string.wifi_signal_strength),
                    mWifiSignal,
                    NormaItem.LOCATE.END,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
            mDataList.add(wifiSignal);
        }
        if (null != mQttCameraDeviceManager && mQttCameraDeviceManager.querySupportByDPCode("ipc_show_mac")) {
            String mac = mQttCameraDeviceManager.queryValueByDPCode("ipc_show_mac", String.class);
            CheckClickItem macItem = DelegateUtil.generateCheckClickItem(
                    "",
                    getString(R.string.thing_mac_addr),
                    mac,
                    NormaItem.LOCATE.END,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
            mDataList.add(macItem);
        }
        updateSettingList(mDataList);
    }
}
