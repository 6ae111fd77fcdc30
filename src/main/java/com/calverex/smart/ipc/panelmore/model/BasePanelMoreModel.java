package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * A settings page's model: the camera's device and its data points (BaseMqttModel), with the page's
 * lifecycle driven by its presenter.
 */
public abstract class BasePanelMoreModel extends BaseMqttModel implements IPanelMoreModel {

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    /** Publishes a one-choice page's ticked value; handler gets 1101 when the camera took it, 1102 when it refused. */
    protected void publishChoice(String dpCode, String dpValue, final Handler handler) {
        mMQTTCamera.publishDP(dpCode, dpValue, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String code, String msg) {
                handler.sendEmptyMessage(1102);
            }

            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(1101);
            }
        });
    }
}
