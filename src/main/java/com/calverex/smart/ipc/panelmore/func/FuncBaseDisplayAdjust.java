/*
 * Display-adjust row that serves only as a navigation entry. It shows a titled, clickable item
 * with no description. It appears when the camera supports at least one of brightness or contrast
 * adjustment. It holds no current value, and getId is inherited from DevFunc.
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
 * 显示设置
 */
public class FuncBaseDisplayAdjust extends DevFunc {

    /**
     * Camera manager used only for the support checks; it is not null-checked, so it must be set
     * before isSupport runs.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncBaseDisplayAdjust(IThingMqttCameraDeviceManager thingCamera, int type) {
        super(type);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        // Either capability is enough; for example, a camera with brightness control but no
        // contrast control still shows the row.
        return mThingCamera.isSupportDisplayAdjustBright() || mThingCamera.isSupportDisplayAdjustContrast();
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.DISPLAY_SETTING.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_display_adjust_title;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // Empty description, because this row has no value to summarise.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }
}
