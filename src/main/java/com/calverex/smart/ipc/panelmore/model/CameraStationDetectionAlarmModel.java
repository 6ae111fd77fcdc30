/*
 * Fills the shared station list with the detection alarm's four functions in display order. It
 * also supplies the two hooks the base class calls: which notify action answers a switch change,
 * and how the volume and interval sliders publish their values.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncStationDetectionAlarmInterval;
import com.calverex.smart.ipc.panelmore.func.FuncStationDetectionAlarmSound;
import com.calverex.smart.ipc.panelmore.func.FuncStationDetectionAlarmSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncStationDetectionAlarmVolume;

import java.util.List;

/** The base station's detection alarm: its switch, volume, sound (1000 opens the choice) and interval. */
public class CameraStationDetectionAlarmModel extends CameraStationRowsModel {

    /**
     * Kept as fields so publishSeek can match a slider's id against them.
     */
    private final FuncStationDetectionAlarmVolume mVolume;
    private final FuncStationDetectionAlarmInterval mInterval;

    public CameraStationDetectionAlarmModel(Context context, SafeHandler handler, String devId) {
        super(context, handler, devId);
        mVolume = new FuncStationDetectionAlarmVolume(mMQTTCamera);
        mInterval = new FuncStationDetectionAlarmInterval(mMQTTCamera);
        mFuncList.add(new FuncStationDetectionAlarmSwitch(mMQTTCamera, 0));
        mFuncList.add(mVolume);
        mFuncList.add(new FuncStationDetectionAlarmSound(1000, mMQTTCamera));
        mFuncList.add(mInterval);
    }

    @Override
    boolean isOwnAction(CameraNotifyModel.ACTION action) {
        return action == CameraNotifyModel.ACTION.STATION_SIREN_SWITCH;
    }

    @Override
    boolean publishSeek(String id, int value) {
        if (mVolume.getId().equals(id)) {
            // The slider value is published as it is.
            publish(MqttIPCCameraDeviceManager.DP_STATION_SIREN_VOLUME, value);
            return true;
        }
        if (mInterval.getId().equals(id)) {
            // The interval slider's position is an index into the camera's range list, and the
            // entry at that index is published. For example, position 1 of a three-entry range
            // publishes the second entry.
            List<String> range = mMQTTCamera.getStationDetectionAlarmIntervalRange();
            // A position of -1, or 3 in a three-entry range, falls through to false.
            if (value >= 0 && value < range.size()) {
                publish(MqttIPCCameraDeviceManager.DP_STATION_SIREN_INTERVAL, range.get(value));
                return true;
            }
        }
        // False makes the base class send 1010, so the list is redrawn from the reported values.
        return false;
    }
}
