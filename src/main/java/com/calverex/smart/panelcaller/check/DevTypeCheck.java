/*
 * Decides which camera panel opens for a tapped device and returns an integer result code to the
 * check chain. onDeal takes the UI info from the panel bean when it is flagged as extra panel UI,
 * otherwise from the device's product, and first confirms the device exists in the core device
 * cache. For type "NA" it matches the UI name against six known names and calls the matching goto
 * method. Each goto method either hands a bundle to the caller callback or routes through
 * UrlRouter itself. Unmatched names and non-"NA" types return without opening anything, and only a
 * matched name sends the panel-open notification.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.PanelCallerLoadingActivity;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;

/**
 * 检测设备类型,不同设备类型跳入Android 不同的跳入面板
 * <p>
 */
public class DevTypeCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "DevTypeCheck";

    /**
     * Used both for string resources and as the context passed to UrlRouter.makeBuilder.
     */
    private Activity mActivity;
    /**
     * When null, or when isExtraPanelUi is false, the device's product UI info decides the panel
     * instead.
     */
    @Nullable
    private PanelBean mPanelBean;

    /**
     * Single-bit mask (bit 5, value 32) tested against the device attribute. When set for an
     * unmatched UI name, onDeal fails with code "1005" instead of running the update check.
     */
    private static final long ATTR_ZZ_CAMERA_FLAG = 32;

    /**
     * The callback is stored in the inherited panelCallerCallback. When it is non-null, every goto
     * method delivers its bundle to it and skips routing.
     */
    public DevTypeCheck(Activity activity, PanelBean panelBean, IPanelCallerCallback callback) {
        mActivity = activity;
        mPanelBean = panelBean;
        panelCallerCallback = callback;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Returns 4 on a missing device, on a set camera flag, and on an unmatched "NA" name. It
     * returns 1 after one of the six panels is opened, and 2 for any type other than "NA".
     */
    @Override
    public int onDeal(DeviceBean devBean) {
        // Precedence example: a non-null panel bean whose isExtraPanelUi is false is ignored, and
        // the device's product UI info is used.
        UiInfo localUiCal = null;
        if (mPanelBean != null && mPanelBean.isExtraPanelUi()) {
            localUiCal = mPanelBean.getUiInfo();
        } else if (devBean != null) {
            localUiCal = devBean.getProductBean().getUiInfo();
        }

        // Starts at 4 because the unmatched-name branch never assigns result, so that path returns
        // this initial value.
        int result = 4;
        // The device must be non-null and also be found in the core cache by its id. Otherwise the
        // localized not-found message is reported with code "1004" and the chain stops.
        if (devBean == null
                || BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devBean.getDevId()) == null) {
            String errorMessage = mActivity.getString(R.string.no_device_found);
            RNLog.e("error:", errorMessage);
            onWaitingForNextInterrupted("1004", errorMessage, null, false);
            result = 4;
            return result;
        }
        RNLog.i(TAG, "i18nTime = " + devBean.getI18nTime());

        // Set on the unmatched-name and non-"NA" paths so that neither one sends the panel-open
        // notification below.
        boolean needReturnEarly = false;

        // Comparing "NA".equals(...) sends a null type to the else branch. Name matches are exact
        // and case-sensitive, so an empty or null name matches none and falls through to the final
        // else.
        if ("NA".equals(localUiCal.getType())) {
            if (!(TextUtils.isEmpty(localUiCal.getName())) && localUiCal.getName().equals("commonCamera")) {
                gotoCameraPanel(devBean);
                result = 1;
            } else if (!TextUtils.isEmpty(localUiCal.getName()) && localUiCal.getName().equals("CameraPbList")) {
                gotoDoorBellCameraPanel(devBean);
                result = 1;
            } else if (!TextUtils.isEmpty(localUiCal.getName()) && localUiCal.getName().equals("TOSEECamera")) {
                // toco 摄像机
                gotoTocoCameraPanel(devBean);
                result = 1;
            } else if (!TextUtils.isEmpty(localUiCal.getName()) && localUiCal.getName().equals("commonCamera2")) {
                gotoCameraPanel2(devBean);
                result = 1;
            } else if (!TextUtils.isEmpty(localUiCal.getName()) && localUiCal.getName().equals("ipcBaseStation")) {
                // ipcBaseStation
                gotoCameraBaseStationPanel(devBean);
                result = 1;
            } else if (!TextUtils.isEmpty(localUiCal.getName()) && localUiCal.getName().equals("singleHalfFisheyeCamera")) {
                gotoCameraPanel3(devBean);
                result = 1;
            } else {
                // Example: an attribute of 48 gives 48 & 32 = 32, which is not 0, so the method
                // returns 4 with "1005". An attribute of 16 gives 0, so the update check runs
                // instead.
                if ((devBean.getAttribute() & ATTR_ZZ_CAMERA_FLAG) != 0) {
                    String errorMessage = "camera version not support.";
                    RNLog.e("error:", errorMessage);
                    onWaitingForNextInterrupted(
                            "1005", null, TAG + " " + errorMessage, false);
                    result = 4;
                    return result;
                }
                // Without the flag, the update check runs and a panel-cancel event is posted on
                // the UI thread after 100 ms. The method then returns the initial 4.
                needReturnEarly = true;
                ThingRCTUpdateUtil.getInstance(mActivity).check();
                ThreadEnv.ui().executeDelay(new Runnable() {
                    @Override
                    public void run() {
                        EventSender.sendPanelCancelEvent();
                    }
                }, 100);
                String errorMessage = "cannot find panel by uiName";
                RNLog.e("error:", errorMessage);
            }
        } else {
            // Types other than "NA" get 2 and no panel is opened by this check.
            result = 2;
            needReturnEarly = true;
        }

        if (needReturnEarly) {
            return result;
        }

        // Reached only from the six matched names, which all set result to 1. The open
        // notification carries the device id and -1L.
        if (result == 1) {
            EventSender.notifyPanelOpen(
                    devBean.getDevId(), -1L);
        }

        return result;
    }

    /**
     * RN  Camera Base Station Panel
     */
    private void gotoCameraBaseStationPanel(DeviceBean devBean) {

        RNLog.i(TAG, "gotoCameraBaseStationPanel");
        // The base-station bundle carries only the device id and the preload flag.
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devBean.getDevId());
        // 预加载面板是否显示过
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        // With a callback the bundle goes out as RN_IPC and the "ipc_base_station" route is never
        // used.
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "ipc_base_station")
                .putExtras(bundle));
    }

    /**
     * Sends id, name, product id, share flag, local key and preload flag. It is identical to
     * gotoCameraPanel2 apart from the route name "camera_panel".
     */
    private void gotoCameraPanel(DeviceBean devInfoBean) {
        RNLog.i(TAG, "gotoCameraPanel");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devInfoBean.getDevId());
        bundle.putString("extra_camera_name", devInfoBean.getName());
        bundle.putString("extra_camera_product_id", devInfoBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", devInfoBean.getIsShare());
        bundle.putString("extra_camera_local_key", devInfoBean.getLocalKey());
        // 预加载面板是否显示过
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "camera_panel")
                .putExtras(bundle));
    }

    /**
     * Same bundle as gotoCameraPanel; only the fallback route "camera_panel_2" differs.
     */
    private void gotoCameraPanel2(DeviceBean devInfoBean) {
        RNLog.i(TAG, "gotoCameraPanel2");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devInfoBean.getDevId());
        bundle.putString("extra_camera_name", devInfoBean.getName());
        bundle.putString("extra_camera_product_id", devInfoBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", devInfoBean.getIsShare());
        bundle.putString("extra_camera_local_key", devInfoBean.getLocalKey());
        // 预加载面板是否显示过
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "camera_panel_2")
                .putExtras(bundle));
    }

    /**
     * Carries only the device id and the preload flag; the fallback route is "ipc_camera_panel_3".
     */
    private void gotoCameraPanel3(DeviceBean devBean) {
        RNLog.i(TAG, "gotoCameraPanel3");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devBean.getDevId());
        // 预加载面板是否显示过
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "ipc_camera_panel_3")
                .putExtras(bundle));
    }

    /**
     * With a callback, the id and preload flag travel together in one bundle. Without one, the id
     * is set on the URL builder with putString and the flag is added through a separate bundle.
     */
    private void gotoDoorBellCameraPanel(DeviceBean devInfoBean) {
        RNLog.i(TAG, "gotoDoorBellCameraPanel");
        if (panelCallerCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", devInfoBean.getDevId());
            // 预加载面板是否显示过
            bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
            return;
        }

        UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "doorbell_camera_panel");
        urlBuilder.putString("extra_camera_uuid", devInfoBean.getDevId());
        Bundle bundle = new Bundle();
        // 预加载面板是否显示过
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    /**
     * Follows the same two-path pattern as gotoDoorBellCameraPanel, routing to "toco_camera_panel"
     * when no callback is set.
     */
    private void gotoTocoCameraPanel(DeviceBean devInfoBean) {
        RNLog.i(TAG, "gotoTocoCameraPanel");
        if (panelCallerCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", devInfoBean.getDevId());
            // 预加载面板是否显示过
            bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
            return;
        }
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "toco_camera_panel")
                .putString("extra_camera_uuid", devInfoBean.getDevId());
        Bundle bundle = new Bundle();
        // 预加载面板是否显示过
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }
}
