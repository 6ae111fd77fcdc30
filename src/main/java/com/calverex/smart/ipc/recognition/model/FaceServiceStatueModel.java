/*
 * Requests AI service information through two business helpers and reports the results to mHandler
 * as messages. getAiAddedServiceUrl sends one message with code 3102 per cloud entry keyed "ipc",
 * carrying an https URL. getServiceState sends code 3101 with arg 0 on success and 1 on failure,
 * carrying the status bean. onDestroy destroys both helpers and nulls them, so the null guards
 * turn later requests into no-ops.
 */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.bean.CloudUrlBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.calverex.smart.ipc.recognition.business.AIBusiness;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;

public class FaceServiceStatueModel extends BaseFaceModel implements IFaceServiceStatueModel {
    private AIBusiness mAIBusiness = new AIBusiness();
    private HBusiness mHyBridBusiness = new HBusiness();


    public FaceServiceStatueModel(Context context, String uuid, SafeHandler safeHandler) {
        super(context, uuid, safeHandler);
    }

    /**
     * 获取AI增值服务地址
     */
    @Override
    public void getAiAddedServiceUrl() {
        if (null != mHyBridBusiness) {
            // mHyBridBusiness is used for this request, so onDestroy also destroys it.
            mHyBridBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String s) {
                    // A failed request only shows a toast; no message reaches the handler, so
                    // listeners waiting on code 3102 get nothing.
                    CameraToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String s) {
                    // A successful call with no list shows the same no-network toast as a failure.
                    if (null == cloudUrlBeans) {
                        CameraToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                    } else {
                        // Every entry with key "ipc" sends its own message, so duplicates produce
                        // several and no match produces none.
                        for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                            if ("ipc".equals(cloudUrlBean.getKey())) {
                                // appDomain is used as a bare host; only the https scheme is
                                // prepended.
                                String ipcUrl = "https://" + cloudUrlBean.getAppDomain();
                                mHandler.sendMessage(MessageUtil.getMessage(3102, 0, ipcUrl));
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * 获取服务状态
     */
    @Override
    public void getServiceState() {
        if (mAIBusiness != null) {
            // The product id and UUID come from BaseFaceModel and identify the device whose status
            // is requested.
            mAIBusiness.getOldAIServiceStatue(getProductId(), getUUID(), new Business.ResultListener<FaceServiceStatueBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, FaceServiceStatueBean faceServiceStatueBean, String s) {
                    // Whatever bean the failure callback receives is forwarded as is and may be
                    // null, so handlers must check arg before using it.
                    mHandler.sendMessage(MessageUtil.getMessage(3101, 1, faceServiceStatueBean));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, FaceServiceStatueBean faceServiceStatueBean, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(3101, 0, faceServiceStatueBean));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The parent cleanup runs first, and then each helper is destroyed and nulled.
        super.onDestroy();
        if (null != mAIBusiness) {
            mAIBusiness.onDestroy();
        }
        // After this, getServiceState skips its request because of the null check.
        mAIBusiness = null;
        if (null != mHyBridBusiness) {
            mHyBridBusiness.onDestroy();
        }
        mHyBridBusiness = null;
    }


    @Override
    public String getUUID() {
        // Only delegates to BaseFaceModel, so the UUID is the one given to the constructor.
        return super.getUUID();
    }
}
