/*
 * Cancels opening a panel when VersionMaintenance reports the device's LAN and MQTT versions as
 * unsupported. onDeal returns 2 when they are supported. Otherwise it runs the update check, posts
 * a delayed panel-cancel event, records a stat event and returns 4. statEvent reports the UI
 * version, the product id and a JSON string holding the hgw version and pv.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.constant.VersionMaintenance;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户点击面板，检测设备的 LAN 与 MQTT 版本是否支持
 * 不支持则检查升级并取消打开面板
 */

public class HgwVersionCheck extends BaseClickDeal<DeviceBean> {

    private final static String TAG = "HgwVersionCheck";

    private Activity mActivity;

    public HgwVersionCheck(Activity activity, IPanelCallerCallback callback) {
        mActivity = activity;
        panelCallerCallback = callback;
    }

    @Override
    public void onCancel() {

    }

    /**
     * The support check is keyed only by the device id. The i18nTime log runs before it on every
     * call.
     */
    @Override
    public int onDeal(DeviceBean devInfoBean) {
        RNLog.i(TAG, "i18nTime = " + devInfoBean.getI18nTime());
        int result = 2;

        if (!VersionMaintenance.isLANAndMqttVersionSupport(devInfoBean.getDevId())) {
            ThingRCTUpdateUtil.getInstance(mActivity).check();
            // The same 100 ms UI-thread delay as DevTypeCheck's unmatched-name path. The cancel
            // event is posted after the update check has started.
            ThreadEnv.ui().executeDelay(new Runnable() {
                @Override
                public void run() {
                    EventSender.sendPanelCancelEvent();
                }
            }, 100);
            statEvent(devInfoBean);
            result = 4;
            String errorMessage = "isLANAndMqttVersionSupport == false";
            RNLog.e("error:", errorMessage);
        }
        return result;
    }


    /**
     * Returns without reporting when the product bean, its UI info or the stat service is missing.
     */
    private void statEvent(DeviceBean devInfoBean) {
        ProductBean productBean = devInfoBean.getProductBean();
        if (productBean == null) {
            return;
        }
        UiInfo uiInfo = productBean.getUiInfo();
        if (uiInfo == null)
            return;

        StatService statService = (StatService) MicroServiceManager.getInstance()
                .findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uiVersion", uiInfo.getUi());
            params.put("pId", devInfoBean.getProductId());
            JSONObject object = new JSONObject();
            HgwBean hgwBean = devInfoBean.getHgwBean();
            // The hgw version stays null when the device has no HgwBean.
            String hgwVer = hgwBean != null ? hgwBean.getVersion() : null;
            object.put("hgw", hgwVer);
            object.put("pv", devInfoBean.getPv());
            // The nested JSON travels as a string under the "result" key, beside the flat UI
            // version and product id.
            params.put("result", object.toJSONString());
            statService.event("d97f4f3a949d98c95cc1f63b3215c7d4", params);
        }
    }
}
