/*
 * Shows a device's information as a vertical list and handles taps on its rows. Items come from a
 * presenter through updateData, where an optional custom service can replace, extend, flag or hide
 * them before the adapter gets them. Taps copy identifiers, offer to copy the IP address, explain
 * signal strength from product capability bits, or open a channel picker. A picked channel is
 * published over MQTT with a fresh transaction id. The retained-channel listener matches the reply
 * by that id, and a one-second timer reports a timeout otherwise. The listener and the timer task
 * settle the wait under the activity's monitor, sharing tid, loadingToast and the timer fields.
 */
package com.calverex.smart.device.info.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.R;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.info.adapter.DevInfoAdapter;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.api.custom.AbsDeviceInfoCustomService;
import com.calverex.smart.device.info.presenter.DevInfoPresenter;
import com.calverex.smart.device.info.view.IDevInfoView;
import com.calverex.smart.device.info.view.OnOperationClickListener;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ThingPageRoute(path = "device_info")
public class DevInfoActivity extends BaseActivity implements IDevInfoView, OnOperationClickListener {
    /**
     * Intent extra key whose value initPresenter stores in devId; every device lookup and
     * published message in this class uses that id.
     */
    public static final String INTENT_DEVID = "intent_devid";
    private static final String TAG = "DevInfoActivity";
    private RecyclerView mRecyclerView;
    private DevInfoAdapter mAdapter;
    private DevInfoPresenter mPresenter;
    String devId;
    /**
     * Transaction id of the latest channel request, replaced on each publish; a reply carrying any
     * other tId is ignored, so an older request's reply cannot end the current wait.
     */
    private String tid;
    private IThingLoadingToastController loadingToast;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Handles only protocol 65 messages, reading retCode, tId and channel from the nested "data"
     * object. Any exception from missing fields or casts is printed and the message dropped,
     * leaving the timer to report the timeout.
     */
    private final IThingMqttInterceptListener mMQTTInterceptListener = new IThingMqttInterceptListener() {
        @Override
        public void onMessageReceived(MqttMessageBean mqttMessageBean) {
            if(mqttMessageBean != null) {
                int protocol = mqttMessageBean.getProtocol();
                if(protocol == 65) {
                    try {
                        JSONObject data1 = mqttMessageBean.getData().getJSONObject("data");
                        JSONObject jsonObject = JSON.parseObject(data1.toJSONString());
                        int retCode = (int) jsonObject.get("retCode");
                        String tId1 = (String) jsonObject.get("tId");
                        // The tid check and timerCancel run under the same lock the timer task
                        // uses, so a tick that starts after this block sees timerTask changed and
                        // returns without reporting a timeout.
                        synchronized (DevInfoActivity.this) {
                            if(!TextUtils.equals(tid, tId1)) {
                                return;
                            }
                            loadingToast.dismiss();
                            timerCancel();
                        }
                        // retCode 0 updates the channel row with the channel the reply reports. 1
                        // shows the same dialog a tap shows when sub-devices exist. Any other
                        // value shows the failure toast.
                        if(retCode == 0) {
                            int channel = (int) jsonObject.get("channel");
                            mPresenter.changeItemUI("zig_channel_communication", String.valueOf(channel));
                            ThingToast.show(DevInfoActivity.this, getString(R.string.success));
                        } else if(retCode == 1) {
                            showUnChangeChannelDialog();
                        } else {
                            ThingToast.show(DevInfoActivity.this, getString(com.calverex.smart.device.info.R.string.channel_setting_fail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public boolean onMessageIntercept(MqttMessageBean mqttMessageBean) {
            return false;
        }
    };

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Ticks left before the channel request times out. startCountdownTimer resets it to 10 with
     * the first tick at delay 0, so ticks at 0, 1, …, 9 seconds bring it to 0 about nine seconds
     * after sending.
     */
    private int countdownTimer = 10;

    /**
     * Returns a new list and leaves the input list untouched, though the flags are set on the
     * shared item objects, even on items that are then hidden. Null rule lists are skipped, and
     * without the service every item is copied unchanged. Example: targets [a,b,c], hidden [b],
     * customClick [b,c] gives [a,c], with c flagged and b flagged but dropped.
     */
    private List<IThingItem> filterCustomAndHiddenItems(List<IThingItem> list) {
        List<IThingItem> newList = new ArrayList<>();
        AbsDeviceInfoCustomService service = (AbsDeviceInfoCustomService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceInfoCustomService.class.getName());
        if(service != null) {
            List<String> hiddenItemList = service.hiddenItems();
            List<String> replaceItemList = service.customClick();
            List<String> customUIList = service.customUI();
            for (IThingItem thingItem : list) {
                if(replaceItemList != null && replaceItemList.contains(thingItem.target)) {
                    thingItem.customClick = true;
                }
                if(customUIList != null && customUIList.contains(thingItem.target)) {
                    thingItem.isCustomUI = true;
                }
                if(hiddenItemList != null && hiddenItemList.contains(thingItem.target)) {
                    continue;
                }
                newList.add(thingItem);
            }
        } else {
            newList.addAll(list);
        }
        return newList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView looks up the RecyclerView. initView runs before
        // initPresenter, so mAdapter exists by the time the presenter reports items through
        // updateData.
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.device.info.R.layout.activity_dev_info);

        initToolbar();
        initMenu();
        initTitle();
        initView();
        initPresenter();
        registerMQTTMessageListener();
    }

    private void initMenu() {
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
    }

    private void initTitle() {
        setTitle(R.string.thing_equipment_information);
    }

    private void initView() {
        mRecyclerView = findViewById(com.calverex.smart.device.info.R.id.rv_recycler_dev_info);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new DevInfoAdapter(this, this, null);
        mRecyclerView.setAdapter(mAdapter);

        RecyclerViewUtils.initRecycler(mRecyclerView);
        // One loading toast is created and reused for every channel request; the listener, onError
        // and the timeout all dismiss this same instance.
        if(loadingToast == null) {
            loadingToast = ThingLoadingToastController.newBuilder();
        }
    }

    private void initPresenter() {
        mPresenter = new DevInfoPresenter(this, this);
        mPresenter.getData();
        // Null if the starting intent lacks the extra, and then every lookup by devId uses null.
        devId = getIntent().getStringExtra(INTENT_DEVID);
    }

    /**
     * Returns quietly when the device plugin is absent, and then no channel replies ever reach the
     * listener. Requests then fall back on onError or the timeout.
     */
    private void registerMQTTMessageListener() {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if(thingDevicePlugin == null) return;
        IThingMqttChannel mqttChannelInstance = thingDevicePlugin.getMqttChannelInstance();
        mqttChannelInstance.registerMqttRetainChannelListener(mMQTTInterceptListener);
    }

    private void unregisterMQTTMessageListener() {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if(thingDevicePlugin == null) return;
        IThingMqttChannel mqttChannelInstance = thingDevicePlugin.getMqttChannelInstance();
        mqttChannelInstance.unRegisterMqttRetainChannelListener(mMQTTInterceptListener);
    }

    @Override
    public void onDestroy() {
        // Unregistering the listener and cancelling the timer stop a late reply or tick from
        // acting on the destroyed activity.
        super.onDestroy();
        mPresenter.onDestroy();
        unregisterMQTTMessageListener();
        timerCancel();
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void onOperationClick(BaseDeviceInfo bean) {
        boolean canClip = TextUtils.equals(bean.target, "virtual_dev_id") || TextUtils.equals(bean.target, "iccid") || TextUtils.equals(bean.target, "mac_address");
        if (canClip) {
            mPresenter.clipDevInfo(bean.getSubTitle());
            ThingToast.show(this, getString(com.calverex.smart.device.info.R.string.thing_copy_success));
        }

        boolean isIpItem = TextUtils.equals(bean.target, "ip_address");
        if (isIpItem) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(com.calverex.smart.device.info.R.string.device_info_show_ip_address_title),
                    String.format(getString(com.calverex.smart.device.info.R.string.device_info_show_ip_address_content), bean.getRawSubTitle()),
                    getString(com.calverex.smart.base.R.string.thing_copy),
                    getString(com.calverex.smart.base.R.string.cancel),
                    true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            mPresenter.clipDevInfo(bean.getRawSubTitle());
                            ThingToast.show(DevInfoActivity.this, getString(com.calverex.smart.device.info.R.string.thing_copy_success));
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
        }

        if(TextUtils.equals(bean.target, "signal_strength_desc")) {
            // A device missing from the core cache leaves the tap without a dialog.
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            if(deviceBean == null) return;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(com.calverex.smart.device.info.R.string.device_info_signal_strength_desc_tip));
            // Tests three bits of the product capability mask: bit 0, bit 3 and bit 20. Each set
            // bit appends its own description after a blank line. Example: capability 9 (binary
            // 1001) sets bits 0 and 3, giving the tip plus two paragraphs.
            if((deviceBean.getProductBean().getCapability() & 0b00000001) == 1) {
                stringBuilder.append("\n");
                stringBuilder.append("\n");
                stringBuilder.append(getString(com.calverex.smart.device.info.R.string.device_info_signal_strength_desc_wifi));
            }
            if((deviceBean.getProductBean().getCapability() & 0b00001000) == 8) {
                stringBuilder.append("\n");
                stringBuilder.append("\n");
                stringBuilder.append(getString(com.calverex.smart.device.info.R.string.device_info_signal_strength_desc_nb));
            }
            if(((deviceBean.getProductBean().getCapability() >> 20) & 0b00000001) == 1) {
                stringBuilder.append("\n");
                stringBuilder.append("\n");
                stringBuilder.append(getString(com.calverex.smart.device.info.R.string.device_info_signal_strength_desc_cat1));
            }
            showCustomDialog(this, stringBuilder.toString());
        }

        if(TextUtils.equals(bean.target, "zig_channel_communication")) {
            IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            // With no plugin or device cache the tap is ignored. A device missing from the cache
            // is not treated as offline, so the checks below still run for it.
            if(thingDevicePlugin == null || thingDevicePlugin.getDevListCacheManager() == null) return;
            DeviceBean deviceBean = thingDevicePlugin.getDevListCacheManager().getDev(devId);
            if(deviceBean != null && !deviceBean.isCloudOnline()) {
                ThingToast.show(DevInfoActivity.this, getString(com.calverex.smart.device.info.R.string.channel_setting_device_cloud_offline_tip));
                return;
            }
            List<DeviceBean> subDevList = thingDevicePlugin.getDevListCacheManager().getSubDevList(devId);
            // Any cached sub-device blocks the change and shows the explanatory dialog instead of
            // the picker. The subtitle must hold the current channel as an integer for the picker.
            if(subDevList != null && subDevList.size() > 0) {
                showUnChangeChannelDialog();
            } else {
                showChangeChannelDialog(Integer.parseInt(bean.getSubTitle()));
            }
        }
    }

    /**
     * The seek bar runs over positions 0..15, and the option list holds channels 11..26 (16
     * values), so position = channel − 11. Example: current channel 15 opens at position 4.
     */
    private void showChangeChannelDialog(int current) {
        List<ContentViewPagerBean> mDatas = new ArrayList<>();
        ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
        contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_SEEKBAR);
        contentViewPagerBean.setTitle(getString(com.calverex.smart.device.info.R.string.channel_setting) + "(11-26)");
        contentViewPagerBean.setShowFooter(true);
        ContentTypeSeekBarBean contentTypeSeekBarBean = new ContentTypeSeekBarBean();
        contentTypeSeekBarBean.setCurrent(current - 11);
        contentTypeSeekBarBean.setMin(0);
        contentTypeSeekBarBean.setMax(15);
        contentTypeSeekBarBean.setUnit("");
        contentTypeSeekBarBean.setType(0);
        contentTypeSeekBarBean.setTargetUnit("");
        ArrayList<Object> objects = new ArrayList<>();
        for (int i = 11; i < 27; i++) {
            objects.add(i);
        }
        contentTypeSeekBarBean.setOptionList(objects);
        contentViewPagerBean.setContentTypeViewBean(contentTypeSeekBarBean);
        mDatas.add(contentViewPagerBean);
        ShortcutDialogUtil.showBottomTabDialog(this, mDatas, new FamilyDialogUtils.SingleChooseConfirmAndCancelListener() {
            @Override
            public void onChoose(Object data) {
            }

            @Override
            public boolean onConfirm(Object data) {
                // data is the seek bar position; adding 11 turns position 4 back into channel 15.
                int value = ((int) data) + 11;
                publishMqttMessage(value);
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    /**
     * Sends a channel request as protocol 64 with reqType, channel and tId. onSuccess only means
     * the message was handed off; the outcome arrives through the listener or the timeout. onError
     * dismisses the loading toast, stops the timer and shows the failure toast.
     */
    public void publishMqttMessage(int channel) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                loadingToast.dismiss();
                timerCancel();
                ThingToast.show(DevInfoActivity.this, getString(com.calverex.smart.device.info.R.string.channel_setting_fail));
            }

            @Override
            public void onSuccess() {
                System.out.println();
            }
        };
        // tid is set before sending, so a reply arriving right after the send can already be
        // matched.
        tid = "tid" + System.currentTimeMillis();
        Map<String, Object> postData = new HashMap<>();
        postData.put("reqType", "set_zig_channel");
        postData.put("channel", channel);
        postData.put("tId", tid);

        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        IThingMqttChannel mqttChannelInstance = thingDevicePlugin.getMqttChannelInstance();
        if(mqttChannelInstance != null) {
            // The loading toast and countdown start before the send, so an immediate reply or
            // error finds them running to dismiss. With no MQTT channel nothing is shown or sent.
            loadingToast.show(this);
            startCountdownTimer();
            mqttChannelInstance.sendDeviceMqttMessage(devId, postData, 64, callback);
        }
    }

    /**
     * Single-button notice telling the user sub-devices exist; both callbacks just close it.
     */
    private void showUnChangeChannelDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(com.calverex.smart.device.info.R.string.channel_setting_sub_devices_exists), getString(com.calverex.smart.device.info.R.string.thing_iknow),
                "", true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }

    /**
     * Centered dialog that shows msg with an OK button that dismisses it; it can also be cancelled
     * by back or an outside touch.
     */
    private void showCustomDialog(Context context, String msg) {
        CustomDialog dialog = new CustomDialog(context, com.calverex.smart.uispecs.R.style.FamilyDialog);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(com.calverex.smart.device.info.R.layout.signal_dialog, null);
        TextView tvContext = view.findViewById(com.calverex.smart.device.info.R.id.tvContent);
        TextView tvSubmit = view.findViewById(com.calverex.smart.device.info.R.id.tvConfirm);
        tvContext.setText(msg);
        dialog.setContentView(view);


        // 'OK' 按钮的点击事件
        tvSubmit.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Window window = dialog.getWindow();
        if(window != null) {
            // Dim amount is the alpha of the theme's N8 color scaled to 0..1; an alpha of 255 dims
            // fully and 0 not at all.
            window.setDimAmount(ColorUtil.INSTANCE.alpha(ThingTheme.INSTANCE.B1().getN8())/255f);
            window.setWindowAnimations(com.calverex.smart.uispecs.R.style.dialogCenterAnimation);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Cancels any earlier countdown first, so only one timer runs per request. Each task checks
     * that it is still the current timerTask, so a tick left over from a cancelled timer returns
     * without counting.
     */
    private synchronized void startCountdownTimer() {
        timerCancel();
        countdownTimer = 10;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (DevInfoActivity.this) {
                    if(timerTask != this) {
                        return;
                    }
                    countdownTimer--;
                    if(countdownTimer != 0) {
                        return;
                    }
                    // Cancelling under the lock sets timerTask to null, so a reply processed after
                    // this point finds no timer left to cancel.
                    timerCancel();
                }
                // Timer runs its ticks on a background thread, so dismissing the toast and showing
                // the timeout message are posted to the UI thread after the lock is released.
                runOnUiThread(() -> {
                    loadingToast.dismiss();
                    ThingToast.show(DevInfoActivity.this, getString(com.calverex.smart.device.info.R.string.channel_setting_time_out));
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Synchronized and safe to call repeatedly; the tick calls it while already holding the same
     * monitor, which Java locks allow. Both references are nulled so the stale-task check in run
     * sees the change.
     */
    private synchronized void timerCancel() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    @Override
    public void updateData(List<IThingItem> list) {
        L.e(TAG,"update origin data:" + list.size());
        //增加自定义列表
        AbsDeviceInfoCustomService service = (AbsDeviceInfoCustomService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceInfoCustomService.class.getName());
        if(service != null) {
            List<IThingItem> replaceItemList = service.replaceDeviceInfo();
            if(replaceItemList != null && replaceItemList.size() != 0) {
                list.clear();
                list.addAll(replaceItemList);
            }
            List<IThingItem> addDeviceInfo = service.addDeviceInfoList();
            if(addDeviceInfo != null && addDeviceInfo.size() != 0){
                for(IThingItem thingItem : addDeviceInfo) {
                    if(!list.contains(thingItem)) {
                        list.add(thingItem);
                    }
                }
            }
        }
        List<IThingItem> list1 = filterCustomAndHiddenItems(list);
        L.e(TAG,"update data:" + list1.size());
        mAdapter.setItems(list1);
        mAdapter.notifyDataSetChanged();
    }
}
