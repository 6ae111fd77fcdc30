/*
 * Fills the shared station list with the doorbell's four functions in display order. It names the
 * action that answers the doorbell switch, and publishes the volume and duration sliders through
 * the base class's publish, which answers 1010 or 1011.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellDuration;
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellSound;
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellVolume;

/** The base station's doorbell: its switch, volume, ringtone (1000 opens the choice) and ring duration. */
public class CameraStationDoorbellModel extends CameraStationRowsModel {

    /**
     * Kept as fields so publishSeek can match slider ids against them.
     */
    private final FuncStationDoorbellVolume mVolume;
    private final FuncStationDoorbellDuration mDuration;

    public CameraStationDoorbellModel(Context context, SafeHandler handler, String devId) {
        super(context, handler, devId);
        mVolume = new FuncStationDoorbellVolume(mMQTTCamera);
        mDuration = new FuncStationDoorbellDuration(mMQTTCamera);
        mFuncList.add(new FuncStationDoorbellSwitch(mMQTTCamera, 0));
        mFuncList.add(mVolume);
        mFuncList.add(new FuncStationDoorbellSound(1000, mMQTTCamera));
        mFuncList.add(mDuration);
    }

    @Override
    boolean isOwnAction(CameraNotifyModel.ACTION action) {
        return action == CameraNotifyModel.ACTION.STATION_DOORBELL_SWITCH;
    }

    @Override
    boolean publishSeek(String id, int value) {
        if (mVolume.getId().equals(id)) {
            // Both sliders publish their raw value, with no range mapping as the alarm interval
            // uses.
            publish(MqttIPCCameraDeviceManager.DP_STATION_DOORBELL_VOLUME, value);
            return true;
        }
        if (mDuration.getId().equals(id)) {
            publish(MqttIPCCameraDeviceManager.DP_STATION_DOORBELL_DURATION, value);
            return true;
        }
        // Any other id returns false, and the base class then sends 1010 to redraw.
        return false;
    }
}
