package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;

/**
 * A settings page's model: the camera's device and its data points (BaseMqttModel), with the page's
 * lifecycle driven by its presenter.
 */
public abstract class BasePanelMoreModel extends BaseMqttModel implements IPanelMoreModel {

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }
}
