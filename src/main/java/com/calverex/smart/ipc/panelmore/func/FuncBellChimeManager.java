/*
 * Supplies a single entry row for chime settings, shown only when the camera reports chime
 * support. The message number goes to the DevFunc constructor, and this class does not override
 * tap handling or getId. The row carries the chime label, an empty state string and no check
 * status, so it acts as a plain clickable link.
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

public class FuncBellChimeManager extends DevFunc {

    /**
     * Device manager queried by isSupport. It is not null-checked, so a null manager makes
     * isSupport throw rather than return false.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncBellChimeManager(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.isSupportChime();
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.BELL.getName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Always exactly one row. The empty third argument means no current value is displayed
        // beside the label.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));

        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_setting_chime;
    }


}
