/*
 * Builds a single clickable row that opens station doorbell settings. It has no check state and an
 * empty subtitle. The row is offered only when the camera manager exists and reports
 * isSupportStationDoorbellSet. Only the row, its label, its support check and its dynamic type
 * name are defined in this class.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 门铃设置
 */

public class FuncStationDoorbellSetting extends DevFunc{

    /**
     * May be null; isSupport checks it before use, but the display method never reads it.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    /**
     * Takes its arguments in the order position then manager, the reverse of
     * FuncStationDoorbellSwitch.
     */
    public FuncStationDoorbellSetting(int keyItemPosition, IThingMqttCameraDeviceManager camera) {
        super(keyItemPosition);
        this.mThingCamera = camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // The empty third argument leaves the secondary text blank, which FuncStationDoorbellSound
        // fills with the ringtone. CHECK_STATUS.NONE shows no check mark.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));

        return list;
    }

    @Override
    public boolean isSupport() {
        // Uses the same support flag as FuncStationDoorbellSwitch, so both rows are offered under
        // the same condition.
        return null != mThingCamera && mThingCamera.isSupportStationDoorbellSet();
    }

    @Override
    public String dynamicTypeName() {
        // The type name comes from the shared DynamicSettingItemName enum rather than from a
        // string literal.
        return DynamicSettingItemName.STATION_DOORBELL.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_set;
    }
}
