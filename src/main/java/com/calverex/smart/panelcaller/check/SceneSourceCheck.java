/*
 * Fetches scene-specific UiInfo when the launch bundle names a scene. onDeal rejects a bean
 * without a device id with 1004. On the first pass with a scene that is non-empty and not "0", it
 * calls updateData and returns 0; otherwise it returns 2. updateData asks PanelBusiness for the
 * panel info, saves it with its appRnVersion in secure preferences, and hands a modified copy of
 * the device to deal through updateUIInfoToNext. onCancel calls onDestroy on the business objects.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelInfoReqBean;
import com.calverex.smart.panelcaller.business.PanelBusiness;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.utils.NumberUtils;

/**
 *  RN Panel update validation
 */

public class SceneSourceCheck extends BaseClickDeal<DeviceBean> {
    static final String SCENE_KEY = "scene";
    Activity mActivity;
    Bundle mLaunchBundle;
    /**
     * Set to true once the fetch answers, on success or failure, and never reset, so one instance
     * fetches at most once.
     */
    boolean mIsReady;
    private static final String TAG = "SceneSourceCheck";

    private PanelBusiness mPanelBusiness;

    Business mBusinessReq;

    public SceneSourceCheck(Activity activity, Bundle launchBundle, IPanelCallerCallback callback) {
        this.mLaunchBundle = launchBundle;
        this.mActivity = activity;
        mPanelBusiness = new PanelBusiness();
        panelCallerCallback = callback;
    }

    /**
     * mLaunchBundle is non-null here because onDeal checks it first. With hasCache true, a
     * successful fetch only saves the data and interrupts with 1002; onDeal passes false, so the
     * result is forwarded.
     */
    private void updateData(DeviceBean dataFromH5, String scene, boolean hasCache) {
        RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck updateData---0");
        PanelInfoReqBean bean = new PanelInfoReqBean();
        bean.setPid(dataFromH5.getProductId());
        bean.setScene(NumberUtils.toLong(scene));

        String extension = this.mLaunchBundle.getString("extension");
        if (!TextUtils.isEmpty(extension)) {
            bean.setExtension(extension);
        }
        
        RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck updateData---1");
        mPanelBusiness.getPanelInfo(bean, new Business.ResultListener<UiInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UiInfo result, String errorMessage) {
                RNLog.e(RNLog.TAG_PRE, "SceneSourceCheck getPanelInfo onFailure");
                mIsReady = true;

                // The message shown comes from the business error code, while the log detail also
                // carries the server's error text.
                String message = NetworkErrorHandler.getErrorMessageByCode(mActivity, bizResponse.getErrorCode());
                onWaitingForNextInterrupted("1002", message, "SceneSourceCheck getPanelInfo:errorCode=" + bizResponse.getErrorCode() + ",errorMessage=" + bizResponse.getErrorMsg(), true);
                return;
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UiInfo uiInfo, String errorMessage) {
                RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck getPanelInfo success");
                mIsReady = true;

                final String str = JSON.toJSONString(uiInfo);
                // For example, product "p1" with scene "7" stores the UiInfo JSON under "p1_7" and
                // the RN version under "p1_7_appRnVersion".
                ThingSecurityPreferenceGlobalUtil.set(dataFromH5.getProductId() + "_" + scene, str);
                //pid + '_' + sceneCode
                ThingSecurityPreferenceGlobalUtil.set(dataFromH5.getProductId() + "_" + scene + "_appRnVersion", uiInfo.getAppRnVersion());

                if (!hasCache) { // has none
                    updateUIInfoToNext(dataFromH5, uiInfo);
                } else { // has cache
                    onWaitingForNextInterrupted("1002", null, "SceneSourceCheck getPanelInfo: hasCache == true", true);
                    return;
                }

            }
        });
    }

    @Override
    public void onCancel() {
        RNLog.w(TAG, "onCancel");
        if (mBusinessReq != null) {
            mBusinessReq.onDestroy();
        }

        if (mPanelBusiness != null) {
            mPanelBusiness.onDestroy();
        }
    }

    /**
     * Works on a JSON round-trip copy, so the caller's DeviceBean keeps its original UiInfo and RN
     * version. An empty appRnVersion keeps the copied value. The copy needs a ProductBean, or
     * setUiInfo throws.
     */
    public void updateUIInfoToNext(DeviceBean dataFromH5, UiInfo uiInfo) {
        String rnVersion = uiInfo.getAppRnVersion();
        DeviceBean deviceBean = JSON.parseObject(JSON.toJSON(dataFromH5).toString(), DeviceBean.class);
        if (!TextUtils.isEmpty(rnVersion)) {
            deviceBean.setAppRnVersion(rnVersion);
        }

        deviceBean.getProductBean().setUiInfo(uiInfo);
        RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck updateUIInfoToNext  deal");
        deal(deviceBean);
    }

    @Override
    public int onDeal(DeviceBean data) {
        if (data == null || TextUtils.isEmpty(data.getDevId())) {
            String errMsg = mActivity.getString(R.string.no_device_found);
            String tag = "error:";
            RNLog.e(tag, errMsg);
            onWaitingForNextInterrupted("1004", errMsg, null, true);
            return 4;
        }

        RNLog.i(TAG, "i18nTime = "+data.getI18nTime());

        // A null bundle, an empty scene or scene "0" returns 2 at once. Scene "5" on the first
        // pass starts the fetch and returns 0; once mIsReady is true, it returns 2.
        if (!mIsReady && mLaunchBundle != null && !TextUtils.isEmpty(mLaunchBundle.getString(SCENE_KEY)) && !"0".equals(mLaunchBundle.getString(SCENE_KEY))) {
            updateData(data, mLaunchBundle.getString(SCENE_KEY), false);
            return 0;
        } else {
            return 2;
        }
    }
}
