/*
 * Opens the RN panel when the device's UI is of type RN. The UiInfo comes from the product bean,
 * or from mPanelBean when PanelCallerUtils.isExtraUi accepts it. A missing UiInfo interrupts with
 * 1008 and returns 4, and any other type returns 2. For RN it packs launch and context extras into
 * a Bundle, hands off to gotoRNActivity and returns 1.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.panelcaller.PanelCallerLoadingActivity;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 *  跳转 rn Panel 校验
 */

public class RCTIntentDataCheck extends BaseClickDeal<DeviceBean> {

    private Activity mActivity;

    @Nullable
    private PanelBean mPanelBean;

    private Bundle mLaunchExtraData;

    private Bundle mContextExtraData;

    /**
     * Stays -1 unless the group constructor is used, and is passed unchanged to gotoRNActivity.
     */
    private long mGroupId = -1;

    private static final String TAG = "RCTIntentDataCheck";

    public RCTIntentDataCheck(Activity activity, @Nullable Bundle launchBundle, @Nullable Bundle context, PanelBean panelBean, IPanelCallerCallback callback) {
        this.mLaunchExtraData = launchBundle;
        this.mContextExtraData = context;
        this.mActivity = activity;
        this.mPanelBean = panelBean;
        this.panelCallerCallback = callback;
    }


    public RCTIntentDataCheck(Activity activity, @Nullable Bundle launchBundle, @Nullable Bundle context, long groupId, PanelBean panelBean, IPanelCallerCallback callback) {
        this(activity, launchBundle, context, panelBean, callback);
        this.mGroupId = groupId;
    }

    @Override
    public int onDeal(DeviceBean data) {
        RNLog.i(TAG, "i18nTime = "+data.getI18nTime());
        UiInfo uiInfo = (data.getProductBean() == null ? null : data.getProductBean().getUiInfo());
        // An extra panel UI overrides the product's UiInfo, so a device without product data can
        // still get a UiInfo.
        if (PanelCallerUtils.isExtraUi(mPanelBean)) {
            uiInfo = mPanelBean.getUiInfo();
        }

        if (uiInfo == null) {
            RNLog.e(TAG, "error: uiInfo==null");
            onWaitingForNextInterrupted("1008", null, null, true);
            return 4;
        }

        String type = uiInfo.getType();

        // TextUtils.equals is null-safe, so a null type counts as non-RN and is passed on with 2.
        if (!TextUtils.equals("RN", type)) {
            RNLog.i(TAG, "uiInfo.getType() != RN");
            return 2;
        }

        Bundle bundle = new Bundle();
        if (mLaunchExtraData != null) {
            // isTab is copied to the top level only when present, so a missing key doesn't become
            // false. The whole launch bundle is also nested under extraInfo.
            if (mLaunchExtraData.containsKey("isTab"))  {
                bundle.putBoolean("isTab", mLaunchExtraData.getBoolean("isTab"));
            }
            bundle.putBundle("extraInfo", mLaunchExtraData);
        }

        if (mContextExtraData != null) {
            bundle.putBundle("panel_transmission", mContextExtraData);
        }

        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);//把初始化 loading 页面的显示情况告知 RN 层

        PanelCallerUtils.gotoRNActivity(mActivity, data, mGroupId, mPanelBean, bundle, panelCallerCallback);

        return 1;
    }

    @Override
    public void onCancel() {
    }
}
