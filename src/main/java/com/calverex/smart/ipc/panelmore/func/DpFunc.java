package com.calverex.smart.ipc.panelmore.func;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * A settings row over the camera's data points: it reads and publishes them through the camera's
 * device manager. A row acts on what the user does (a switch, a check, a slider) where it overrides
 * onOperate; otherwise nothing happens.
 */
public abstract class DpFunc implements ICameraFunc {

    protected final IThingMqttCameraDeviceManager mIThingSmartCamera;

    /** For a row built with them: the messages its publish answers, the camera took it / refused it. */
    protected int pushSuccessAction;
    protected int pushFailAction;

    public DpFunc(IThingMqttCameraDeviceManager camera) {
        mIThingSmartCamera = camera;
    }

    public DpFunc(int pushSuccessAction, int pushFailAction, IThingMqttCameraDeviceManager camera) {
        this(camera);
        this.pushSuccessAction = pushSuccessAction;
        this.pushFailAction = pushFailAction;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean isOn, Handler handler) {
    }

    /** A slider row moved to value. */
    public void onOperate(String id, OPERATE_TYPE operateType, int value, Handler handler) {
    }

    @Override
    public String dynamicTypeName() {
        return "";
    }

    /** A publish's answer to the page: 1690 when the camera took it, 1691 when it refused. */
    protected IPublishDpsCallback genCommonCallBack(final Handler handler) {
        return new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (handler != null) handler.sendEmptyMessage(1690);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                if (handler != null) handler.sendEmptyMessage(1691);
            }
        };
    }
}
