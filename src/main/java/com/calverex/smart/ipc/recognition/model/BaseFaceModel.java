package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;

/** The face pages' models: one camera (its device, data points and reports) and the presenter's handler. */
public abstract class BaseFaceModel extends BaseMqttModel {
    public BaseFaceModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }
}
