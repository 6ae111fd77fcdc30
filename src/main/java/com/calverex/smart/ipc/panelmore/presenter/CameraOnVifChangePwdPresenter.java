package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;

/**
 * The ONVIF password page: the current and new passwords are published to the camera's onvif_change_pwd data point
 * (a JSON object {"old_pwd", "new_pwd"}: no file of the tree says its form, my choice) while loading; taken, the page
 * is done (changeSucc); refused, it says so.
 */
public class CameraOnVifChangePwdPresenter extends BasePanelMorePresenter {
    private final ICameraOnvifChangePwdView mView;
    private final BasePanelMoreModel mModel;

    public CameraOnVifChangePwdPresenter(Context context, ICameraOnvifChangePwdView view, String devId) {
        super(context);
        mView = view;
        mModel = new PwdModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void changePwd() {
        JSONObject pwd = new JSONObject();
        pwd.put("old_pwd", mView.getCurrentPwd());
        pwd.put("new_pwd", mView.getNewPwd());
        mView.showLoading();
        ((PwdModel) mModel).publish(pwd.toJSONString(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mView.hideLoading();
                mView.changeSucc();
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        });
    }

    /** The camera's data points for this page. */
    private static class PwdModel extends BasePanelMoreModel {
        PwdModel(Context context, String devId, SafeHandler handler) {
            super(context, devId, handler);
        }

        void publish(String value, IPublishDpsCallback callback) {
            mMQTTCamera.publishDP(DPModel.DP_ONVIF_CHANGE_PWD, value, callback);
        }
    }
}
