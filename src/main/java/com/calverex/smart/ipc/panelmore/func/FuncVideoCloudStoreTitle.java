/*
 * Supplies the header of the value-added services section as one title item. Its support check is
 * the same condition used by FuncVideoCloudStore, so the header and the purchase row show or hide
 * together as long as both get the same camera manager and 4G flag.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncVideoCloudStoreTitle extends DevFunc {
    private IThingMqttCameraDeviceManager mThingCamera;
    private boolean isProductConfig4g;

    public FuncVideoCloudStoreTitle(IThingMqttCameraDeviceManager mThingCamera, boolean isProductConfig4g) {
        // The func id is -1, while the title item it builds is given an empty id.
        super(-1);
        this.mThingCamera = mThingCamera;
        this.isProductConfig4g = isProductConfig4g;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_page_value_added_services_txt;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        IDisplayableItem ipc_settings_page_value_added_services_txt = DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_settings_page_value_added_services_txt));
        data.add(ipc_settings_page_value_added_services_txt);
        return data;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.VALUE_ADD_HEADER.getName();
    }

    @Override
    public boolean isSupport() {
        // This must stay in step with FuncVideoCloudStore.isSupport, otherwise the header could
        // show without its row, or the row without its header.
        return mThingCamera != null && (mThingCamera.isSupportCloudStorage() || mThingCamera.isSupportAIValueAddedService() || isProductConfig4g);
    }
}
