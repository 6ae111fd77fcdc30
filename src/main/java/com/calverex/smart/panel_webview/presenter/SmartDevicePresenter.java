/*
 * Connects one device, named by the launching intent, to its panel web page. The constructor must
 * keep its order: initData sets mDevId, then the device instance is built from it, then the
 * JavaScript plugins that receive the device are registered on the view's web view. Device
 * callbacks are passed to the page as JavaScript events, and bridge calls that change the view are
 * posted to the UI thread. onDestroy undoes every registration made in the constructor. For a
 * device flagged by the "isVDevice" extra, no device listener is registered and the menu only
 * shows a toast.
 */
package com.calverex.smart.panel_webview.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.R;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel_webview.view.ISmartDeviceView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.bean.GWDetailMenuBean;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;
import com.calverex.stencil.component.webview.jsbridge.PluginManager;
import com.calverex.stencil.component.webview.util.AnonymizeUtil;

import java.util.ArrayList;

public class SmartDevicePresenter extends BasePresenter implements IDevListener {

    protected Activity mContext;

    protected ISmartDeviceView mView;

    private static final String TAG = "SmartDevicePresenter ggg";

    /**
     * Message codes handled by handleMessage on the base presenter's mHandler.
     */
    private static final int MSG_TASTE_MENU_CLICK = 0x3f3;
    private static final int MSG_TOASTE = 0x3f4;

    /**
     * The panel menu type sent to the "more" screen, chosen by getMenuType.
     */
    private static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    private static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    private static final int TYPE_MENU_SHARE = 4;

    private IThingDevice mDevice;
    protected String mDevId;
    protected String mVersion;
    private boolean mShare;
    protected String mProductId;
    protected boolean mSupportGroup;
    /**
     * Set by a SelfRemove event and never reset. While it is true, onRemoved shows no removal
     * dialog.
     */
    private boolean isSelfRemove;
    private boolean mIsTasteDevice = false;

    public SmartDevicePresenter(Activity activity, ISmartDeviceView iSmartDeviceView) {
        mContext = activity;
        mView = iSmartDeviceView;
        initData();
        mDevice = ThingHomeSdk.newDeviceInstance(mDevId);
        initPlugin();
        // For a device flagged "isVDevice", no data-point, status or removal callbacks reach this
        // presenter.
        if (!mIsTasteDevice) {
            initDeviceListener();
        }
        initUpgrade();
        // Registered so that onEvent(SelfRemove) is delivered. onDestroy unregisters it.
        ThingSdk.getEventBus().register(this);
    }

    private void initDeviceListener() {
        mDevice.registerDevListener(this);
    }

    private void initUpgrade() {
        // The OTA auto check runs on the UI thread. It runs only if the device is in the core
        // cache and an AbsOTACheckService is found.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
                if (deviceBean != null) {
                    AbsOTACheckService absOTACheckService = (AbsOTACheckService) MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
                    if (absOTACheckService != null) {
                        absOTACheckService.autoCheck(mContext, mDevId);
                    }
                }
            }
        });
    }

    public void colorChange(Integer[] color) {
        // Alpha is always 255, and the array needs at least three entries. For example, {255, 0,
        // 0} becomes opaque red, 0xFFFF0000.
        mView.colorChange(Color.argb(255, color[0], color[1], color[2]));
    }

    public void gotoMoreActivity(Activity context) {
        // For a device flagged "isVDevice", a toast is queued through the handler instead of
        // opening the "more" screen.
        if (mIsTasteDevice) {
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
            return;
        }
        UrlBuilder urlBuilder;
        Bundle bundle = new Bundle();
        bundle.putString("action","gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mDevId);
        // The group id is always -1 on this path. The panel name comes from the current toolbar
        // title, or "" if there is none.
        bundle.putLong("extra_panel_group_id", -1);
        bundle.putString("extra_panel_name", mView.getDeviceTitle());
        urlBuilder  = UrlRouter.makeBuilder(context, "panelAction", bundle);
        UrlRouter.execute(urlBuilder);
    }

    public void setTitle(final String titleName) {
        // A null or empty title is dropped before any thread hop.
        if (!TextUtils.isEmpty(titleName)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.updateTitle(titleName);
                }
            });
        }

    }

    public void setLeftButton(final String icon, final boolean display, final String event) {
        // runOnUiThread runs the work at once when already on the UI thread, and posts it
        // otherwise.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateLeftButton(icon, display, event);
            }
        });

    }

    public void setRightButton(final ArrayList<GWDetailMenuBean> liMenuBeans) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setRightMenuList(liMenuBeans);
            }
        });

    }

    public void setFullScreen(final boolean isFullScreen) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setFullScreen(isFullScreen);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOASTE:
                // arg1 carries the value that is passed to shortToast.
                ToastUtil.shortToast(mContext, msg.arg1);
                return true;
            case MSG_TASTE_MENU_CLICK:
                ToastUtil.shortToast(mContext, R.string.taste_device_support);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    public void initData() {
        // Missing string extras leave the fields null. Missing boolean extras default to false.
        mDevId = mContext.getIntent().getStringExtra("devId");
        mVersion = mContext.getIntent().getStringExtra("version");
        mShare = mContext.getIntent().getBooleanExtra("share", false);
        mProductId = mContext.getIntent().getStringExtra("productId");
        mSupportGroup = mContext.getIntent().getBooleanExtra("supportGroup", false);
        mIsTasteDevice = mContext.getIntent().getBooleanExtra("isVDevice", false);
    }

    public boolean isShare() {
        return mShare;
    }

    public void initPlugin() {
        // The plugin names must match the names unregistered in onDestroy. mDevice must already
        // exist, because it is passed to the first plugin.
        PluginManager.registerPluginwithParam(AnonymizeUtil.tempRevertLowThing2Y("ThingSmart"), ThingGWDetailProxy.class, mView.getWebView(), this, mDevId, mDevId, mDevice, mIsTasteDevice);
        PluginManager.registerPluginwithParam(AnonymizeUtil.tempRevertLowThing2Y("ThingNetwork"), ThingNetWorkProxy.class, mView.getWebView(), mDevId, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, releases the device listener and instance, then removes
        // both plugins and cancels any toast.
        ThingSdk.getEventBus().unregister(this);
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
        }
        PluginManager.unregisterPlugin(AnonymizeUtil.tempRevertLowThing2Y("ThingSmart"));
        PluginManager.unregisterPlugin(AnonymizeUtil.tempRevertLowThing2Y("ThingNetwork"));
        ToastUtil.cancel();
    }

    private void checkLocalOnline() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
        if (deviceBean != null) {
            // The payload is built from the cached local-online flag. For example, true gives
            // {"state":true}. Nothing is fired if the device is not cached.
            mView.getWebView().getCallBackContext().fireEvent(AnonymizeUtil.tempRevertLowThing2Y("Thing.Event.device.localState"),
                String.format("{\"state\":%s}", deviceBean.getIsLocalOnline()));
            L.d(TAG, "checkLocalOnline: " + deviceBean.getIsLocalOnline());
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        L.d(TAG, "onDevInfoUpdate: devId " + devId);
        // The payload is empty, so the page learns only that something changed.
        CallBackContext.fireEvent(this.mView.getWebView(), AnonymizeUtil.tempRevertLowThing2Y("Thing.Event.deviceChange"), "");
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.d(TAG, "onDpUpdate: devId: " + devId + " dps: " + dpStr);
        // The data-point string is passed to the page unchanged.
        CallBackContext.fireEvent(mView.getWebView(), AnonymizeUtil.tempRevertLowThing2Y("Thing.Event.DP.dataChange"), dpStr);
    }

    @Override
    public void onRemoved(String devId) {
        L.d(TAG, "onRemoved: devId " + devId);
        // The home screen is asked to show the removal dialog only if no SelfRemove event has
        // arrived and this activity is not finishing.
        if (!isSelfRemove && !mContext.isFinishing()) {
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
            urlBuilder.putString("event_type", "show_dialog");
            urlBuilder.putString("dialog_id", "devRemove");
            urlBuilder.putString("dialog_txt", mContext.getString(com.calverex.smart.panel_webview.R.string.device_has_unbinded));
            UrlRouter.execute(urlBuilder);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        L.d(TAG, "onStatusChanged: devId " + online);
        // Fires the online state first, then a second event with the local-online state.
        mView.getWebView().getCallBackContext().fireEvent(AnonymizeUtil.tempRevertLowThing2Y("Thing.Event.device.state"), String.format("{\"state\":%s}", online));
        checkLocalOnline();
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        L.d(TAG, "onNetworkStatusChanged: devId " + status);
        mView.getWebView().getCallBackContext().fireEvent(AnonymizeUtil.tempRevertLowThing2Y("Thing.Event.network.state"), String.format("{\"state\":%s}", status));
        checkLocalOnline();
    }

    public void onEvent(SelfRemove event) {
        isSelfRemove = true;
    }

    public int getMenuType() {
        // Sharing takes priority over group support. A shared device that also supports groups
        // gets TYPE_MENU_SHARE (4).
        if (mShare) {
            return TYPE_MENU_SHARE;
        } else if (mSupportGroup) {
            return TYPE_MENU_DEV_SUPPORT_GROUP;
        } else {
            return TYPE_MENU_DEV_UNSUPPORT_GROUP;
        }
    }
}
