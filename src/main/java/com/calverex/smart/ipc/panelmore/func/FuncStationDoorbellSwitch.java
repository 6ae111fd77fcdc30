/*
 * Builds the settings rows for a station doorbell on/off toggle and sends toggle changes to the
 * camera manager. The display method returns a spacer followed by a switch whose state is read
 * from isStationDoorbellSet. isSupport checks isSupportStationDoorbellSet, the same flag
 * FuncStationDoorbellSetting uses. onOperate writes the new state with enableStationDoorbellSet. A
 * null manager hides support, shows the switch off and ignores changes.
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
 * 门铃开关
 */

public class FuncStationDoorbellSwitch extends DevFunc {

    /**
     * Nullable manager; each member checks it before calling it.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationDoorbellSwitch(IThingMqttCameraDeviceManager camera, int keyItemPosition) {
        super(keyItemPosition);
        this.mThingCamera = camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The spacer always comes before the switch, giving a two-item list.
        list.add(new SpaceItem());
        // The switch is on only when a manager exists and isStationDoorbellSet returns true.
        // Otherwise it is shown off.
        list.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                null != mThingCamera && mThingCamera.isStationDoorbellSet()));

        return list;
    }

    @Override
    public boolean isSupport() {
        return null != mThingCamera && mThingCamera.isSupportStationDoorbellSet();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handlerMsg) {
        if (null != mThingCamera) {
            // isOn is passed through unchanged. Without a manager the change is ignored.
            mThingCamera.enableStationDoorbellSet(isOn);
        }
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_station_doorbell_switch";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_switch;
    }
}
