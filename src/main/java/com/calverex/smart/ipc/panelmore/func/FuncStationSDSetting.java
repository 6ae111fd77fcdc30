/*
 * Builds a clickable entry row for station SD card settings, offered only when the station reports
 * a positive storage type. The static isSupportStationStorage holds that whole rule and is public,
 * so other code can apply the same check without an instance. isSupport calls it with this row's
 * manager. The row has an empty subtitle and no check state.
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
 * 基站SD卡设置
 */

public class FuncStationSDSetting extends DevFunc {

    /**
     * Nullable manager. Only isSupport uses it, through the static check, which handles null.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationSDSetting(int keyItemPosition, IThingMqttCameraDeviceManager camera) {
        super(keyItemPosition);
        this.mThingCamera = camera;
    }

    /**
     * Returns false for a null manager or missing storage type support. Otherwise the result
     * depends on whether the reported type is an Integer above 0. For example, Integer 2 gives
     * true. Integer 0 or -1 gives false. A Long 1 or a String "1" also gives false, because only
     * Integer values are read and anything else leaves the count at 0.
     */
    public static boolean isSupportStationStorage(IThingMqttCameraDeviceManager camera) {
        if (camera == null) {
            return false;
        }
        if (!camera.isSupportStationStorageType()) {
            return false;
        }
        Object storageType = camera.getStationStorageType();
        int sDcardStorageLink = 0;
        // The instanceof check stops a ClassCastException when the type arrives as another object
        // or as null. Such values fall through as 0.
        if (storageType instanceof Integer) {
            sDcardStorageLink = (int) storageType;
        }
        if (sDcardStorageLink > 0) {
            return true;
        }
        return false;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // The empty secondary text and CHECK_STATUS.NONE give a plain entry row with no status
        // text or check mark.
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
        return isSupportStationStorage(mThingCamera);
    }

    @Override
    public String dynamicTypeName() {
        // The type name comes from the shared DynamicSettingItemName enum.
        return DynamicSettingItemName.STORAGE.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

}
