/*
 * Decides whether the device's RN panel is available. UiInfo is the product's, replaced by
 * mPanelBean's when the panel bean marks an extra panel UI. RN with rnFind set returns 2. RN
 * without rnFind triggers an RN update check, posts a panel-cancel event, records a statistic and
 * returns 4 without calling onWaitingForNextInterrupted. Type NA is interrupted with 1111, and
 * every other type, including null, returns 2.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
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
 *  RN Panel download validation
 */

public class RNDownloadCheck extends BaseClickDeal<DeviceBean> {

    private long mGroupId = -1;

    private static final String UI_TYPE_NATIVE = "NA";

    private Activity mActivity;

    private PanelBean mPanelBean;

    private static final String TAG = "RNDownloadCheck";

    public RNDownloadCheck(Activity activity, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        this.mActivity = activity;
        this.mPanelBean = panelBean;
        this.panelCallerCallback = panelCallerCallback;
    }

    /**
     * Returns false when no panel bean was given, so the product's UiInfo is used.
     */
    private boolean isExtraPanelUi() {
        return mPanelBean != null && mPanelBean.isExtraPanelUi();
    }

    /**
     * Sends uiVersion, the product id and the full UiInfo as JSON to the stat service. It does
     * nothing when uiInfo is null or no StatService is registered.
     */
    private void statRNNotFind(String pid, UiInfo uiInfo) {
        if(uiInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uiVersion", uiInfo.getUi());
        map.put("pId", pid);
        map.put("result", JSON.toJSONString(uiInfo));
        StatService statService = (StatService) MicroServiceManager.getInstance().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event("7fef56f9dfca91309ac0c114a84c1dc6", map);
        }
    }


    public RNDownloadCheck(Activity activity, long groupId, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        this(activity, panelBean, panelCallerCallback);
        this.mGroupId = groupId;
    }

    @Override
    public void onCancel() {
        
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        RNLog.i(TAG, "i18nTime = "+deviceBean.getI18nTime());
        final ProductBean productBean = deviceBean.getProductBean();
        UiInfo uiInfo = productBean != null ? productBean.getUiInfo() : null;

        if (isExtraPanelUi()) {
            uiInfo = mPanelBean.getUiInfo();
        }

        if (uiInfo == null) {
            final String errMsg = "error:";
            final String msg = "uiInfo==null";
            // The literal "error:" serves as the log tag here, not TAG.
            RNLog.e(errMsg, msg);
            onWaitingForNextInterrupted("1008", null, null, true);
            return 4;
        }


        if ("RN".equals(uiInfo.getType())) {
            // With an extra panel UI, it is the panel bean's flag that counts, not the product's.
            boolean rnFind = uiInfo.getRnFind();
        
            if (!rnFind) {
                String errMsg = "error:";
                String msg= "rn not found";
                ThingRCTUpdateUtil.getInstance(mActivity).check();
                // The cancel event is posted to the UI thread 100 ms later, so it is sent after
                // onDeal has already returned 4.
                ThreadEnv.ui().executeDelay(new Runnable() {
                    @Override
                    public void run() {
                        EventSender.sendPanelCancelEvent();
                    }
                }, 100);
                statRNNotFind(deviceBean.getProductId(), uiInfo);
                RNLog.e(errMsg, msg);
                return 4;
            }
            return 2;
        } else if (TextUtils.equals(UI_TYPE_NATIVE, uiInfo.getType())) {
            String errMsg = "error:";
            String msg= "native panel,version not support.";
            RNLog.e(errMsg, msg);
            onWaitingForNextInterrupted("1111", null, msg, true);
            return 4;
        }

        return 2;

    }
}
