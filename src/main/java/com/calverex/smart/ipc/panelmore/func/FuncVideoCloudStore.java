/*
 * Provides a clickable row that leads to cloud storage purchase in the value-added section. The
 * row appears when a camera manager exists and it reports cloud storage or AI value-added service
 * support, or when the product is flagged as 4G-configured. The 4G flag alone is not enough if the
 * camera manager is null. The row has no check state and the fixed id "FuncVideoCloudStore", and
 * taps are handled through that id.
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

public class FuncVideoCloudStore extends DevFunc {
    private IThingMqttCameraDeviceManager mThingCamera;
    /**
     * Supplied by the caller, and it enables the row even when the camera supports neither
     * service.
     */
    private boolean isProductConfig4g;

    public FuncVideoCloudStore(int id, IThingMqttCameraDeviceManager mThingCamera, boolean isProductConfig4g) {
        super(id);
        this.mThingCamera = mThingCamera;
        this.isProductConfig4g = isProductConfig4g;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloud_storage_purchase;
    }

    @Override
    public String getId() {
        return "FuncVideoCloudStore";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        CheckClickItem ipc_cloud_storage_purchase = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        data.add(ipc_cloud_storage_purchase);
        return data;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.VALUE_ADD.getName();
    }

    @Override
    public boolean isSupport() {
        // For example, a camera present with no cloud or AI support and isProductConfig4g true
        // gives true, while a null camera gives false whatever the flag.
        return mThingCamera != null && (mThingCamera.isSupportCloudStorage() || mThingCamera.isSupportAIValueAddedService() || isProductConfig4g);
    }
}
