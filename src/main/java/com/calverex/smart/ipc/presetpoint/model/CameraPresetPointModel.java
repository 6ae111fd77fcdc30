/*
 * Reads the preset points a camera accepts from the ipc_preset_set schema, using the PTZ manager
 * of the MQTT camera held by BaseMqttModel. Both connection checks return false without looking at
 * any state.
 */
package com.calverex.smart.ipc.presetpoint.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.ArrayList;
import java.util.List;

public class CameraPresetPointModel extends BaseMqttModel implements CameraPresetPointContract.ICameraPresetPointModel {

    public CameraPresetPointModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public List<String> getPresetSetPoints() {
        // Returns null when the camera, its PTZ manager or the schema entry is missing, so callers
        // must handle null as well as an empty list.
        if (mMQTTCamera != null
            && mMQTTCamera.getPTZManager() != null
            && mMQTTCamera.getPTZManager().getSchemaProperty("ipc_preset_set", EnumSchemaExBean.class) != null) {
            // The range is copied into a new ArrayList, so callers can change the result without
            // touching the schema's set.
            return new ArrayList<>(mMQTTCamera.getPTZManager().getSchemaProperty("ipc_preset_set", EnumSchemaExBean.class).getRange());
        } else {
            return null;
        }
    }
}
