/*
 * Adds a value-added services section to the settings list: a title row followed by one clickable
 * cloud storage entry. The id is fixed to "FuncStationCloudStore" rather than inherited, and
 * dynamicTypeName ties the entry to the cloud disk dynamic setting. The device manager passed in
 * is used only to decide whether the section appears.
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

public class FuncStationCloudStore extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationCloudStore(int iFuncNumber, IThingMqttCameraDeviceManager mThingCamera) {
        super(iFuncNumber);
        this.mThingCamera = mThingCamera;
    }

    @Override
    public String getId() {
        return "FuncStationCloudStore";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The header row is produced by this function, so it is added and dropped together with
        // the entry.
        itemList.add(
            DelegateUtil.generateTitleItem(
                "",
                context.getString(
                    R.string.ipc_settings_page_value_added_services_txt
                )
            )
        );
        itemList.add(
            DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
        );
        return itemList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_entry;
    }

    @Override
    public boolean isSupport() {
        // Support for either cloud storage or the AI value-added service is enough; a null device
        // manager hides the section.
        return mThingCamera != null &&
                (mThingCamera.isSupportCloudStorage() || mThingCamera.isSupportAIValueAddedService());
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.CLOUD_DISK.getName();
    }
}
