/*
 * Both page requests are forwarded to FaceServiceStatueModel, which answers through this
 * presenter's handler; handleMessage turns message 3101 into a view update and 3102 into opening a
 * web page.
 */
package com.calverex.smart.ipc.recognition.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.calverex.smart.ipc.recognition.model.FaceServiceStatueModel;
import com.calverex.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

import java.util.Locale;

/** The AI service page's presenter: the plan's state (3101, arg1 0 when asked well) and the purchase page (3102). */
public class FaceServiceStatuePresenter extends BasePresenter {
    private final IFaceAddedServiceStatueView mView;
    private final FaceServiceStatueModel mModel;
    private final String mDevId;

    public FaceServiceStatuePresenter(Context context, IFaceAddedServiceStatueView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new FaceServiceStatueModel(context, devId, mHandler);
    }

    public void getServiceState() {
        mModel.getServiceState();
    }

    public void gotoBuyAIService() {
        mModel.getAiAddedServiceUrl();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 3101) {
            // Any arg1 other than 0 passes null, so the view shows the no-plan state for a failed
            // query too.
            mView.updateServiceState(msg.arg1 == 0 ? (FaceServiceStatueBean) msg.obj : null);
        } else if (msg.what == 3102) {
            // msg.obj is the purchase page's base address; the device's uuid, its id, the phone's
            // language code (en, say), the service type ai_vision and the current home id are
            // appended as query parameters.
            UrlRouterUtils.gotoH5(msg.obj + "?instanceId=" + mModel.getUUID() + "&deviceId=" + mDevId
                    + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=ai_vision&homeId="
                    + FamilyManagerUtils.getCurrentHomeId());
        }
        // Every message still reaches the base class, whether handled here or not.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
