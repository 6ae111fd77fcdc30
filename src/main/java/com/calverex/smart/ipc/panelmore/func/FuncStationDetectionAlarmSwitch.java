/*
 * Builds the settings rows for a station detection alarm toggle and passes toggle changes on to
 * the camera manager. getDisplayableItemClassType returns a spacer and then a switch whose state
 * comes from isStationDetection. isSupport shows the row only when isSupportStationDetection is
 * true. onOperate writes the new state through enableStationDetection. A null manager makes the
 * row unsupported, shows the switch as off and turns onOperate into a no-op.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基站告警开关
 */

public class FuncStationDetectionAlarmSwitch extends DevFunc {

    /**
     * Manager used both to read the switch state and to write it. It may be null, so each use
     * checks for null first.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    /**
     * keyItemPosition goes straight to the DevFunc constructor; only the manager is kept here.
     */
    public FuncStationDetectionAlarmSwitch(IThingMqttCameraDeviceManager camera, int keyItemPosition) {
        super(keyItemPosition);
        this.mThingCamera = camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The spacer is added before the switch, so the list always holds exactly two items in
        // that order.
        list.add(new SpaceItem());
        // The switch shows as on only when a manager exists and reports detection enabled. A null
        // manager shows it off instead of throwing.
        list.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                null != mThingCamera && mThingCamera.isStationDetection()));

        return list;
    }

    @Override
    public boolean isSupport() {
        return null != mThingCamera && mThingCamera.isSupportStationDetection();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handlerMsg) {
        if (null != mThingCamera) {
            // The isOn value from the UI is forwarded unchanged. With no manager the change is
            // dropped silently.
            mThingCamera.enableStationDetection(isOn);
        }
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_station_detection_alarm_switch";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_alarm_switch;
    }
}
