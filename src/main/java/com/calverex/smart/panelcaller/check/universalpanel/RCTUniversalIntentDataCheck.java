/*
 * Launches the universal React Native panel for a UiInfo. It only acts when the UI type is exactly
 * "RN"; any other type returns 2 without launching anything. The optional launch and context
 * bundles are nested in a fresh Bundle under the keys "extraInfo" and "panel_transmission" and
 * handed, with the stored pid and i18n time, to PanelCallerUtils.gotoUniversalRNActivity.
 */
package com.calverex.smart.panelcaller.check.universalpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.PanelCallerUtils;
import com.calverex.smart.sdk.bean.UiInfo;

public class RCTUniversalIntentDataCheck extends BaseClickDeal<UiInfo> {

    private static final String TAG = "RCTUniversalIntentDataCheck";

    private Bundle mLaunchExtraData;
    private Bundle mContextExtraData;
    private Context context;
    private String mPid;
    private long mI18nTime;

    public RCTUniversalIntentDataCheck(Context context, String pid, long i18nTime, @Nullable Bundle launchExtraData, @Nullable Bundle contextExtraData,
                                           IPanelCallerCallback callback) {
        super();
        this.mLaunchExtraData = launchExtraData;
        this.mContextExtraData = contextExtraData;
        this.context = context;
        this.mPid = pid;
        this.mI18nTime = i18nTime;
        this.panelCallerCallback = callback;
    }

    @Override
    public int onDeal(UiInfo uiInfo) {
        // TextUtils.equals tolerates a null type, which simply counts as "not RN".
        if (!TextUtils.equals("RN", uiInfo.getType())) {
            L.i(TAG, "uiInfo.getType() != RN");
            return 2;
        }
        // A fresh bundle per call, so a null extra is just left out rather than stored as an empty
        // entry.
        Bundle bundle = new Bundle();

        if (mLaunchExtraData != null) {
            bundle.putBundle("extraInfo", mLaunchExtraData);
        }

        if (mContextExtraData != null) {
            bundle.putBundle("panel_transmission", mContextExtraData);
        }
        PanelCallerUtils.gotoUniversalRNActivity(context,mPid,mI18nTime,uiInfo,bundle,panelCallerCallback);
        return  1;
    }

    @Override
    public void onCancel() {
    }
}
