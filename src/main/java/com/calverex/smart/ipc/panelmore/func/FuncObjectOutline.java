/*
 * Shows one switch for the "ipc_object_outline" data point and publishes the new state when
 * toggled. isOpen reads the current state; getDisplayableItemClassType uses it, and it is also
 * public.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncObjectOutline extends DpFunc {


    public FuncObjectOutline(int icon, int nameId, IThingMqttCameraDeviceManager cameraDeviceManager, String propertyName) {
        super(icon, nameId, cameraDeviceManager);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_object_outline;
    }

    @Override
    public String getDescribe(Context mContext) {
        return null;
    }

    @Override
    public String getId() {
        return FuncObjectOutline.class.getSimpleName();
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        // Supported only when a device manager exists and it reports the "ipc_object_outline" data
        // point.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("ipc_object_outline");
    }

    public boolean isOpen() {
        // A missing device manager and a null value both count as closed.
        return mIThingSmartCamera != null && Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("ipc_object_outline", Boolean.class));
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        boolean isChecked = isOpen();
        List<IDisplayableItem> itemList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId()
                , mContext.getString(this.getNameResId()), NormaItem.LOCATE.MIDDLE, isChecked);
        itemList.add(item);
        return itemList;
    }

    @Override
    public void onOperate(String actionId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {
        // The handler receives -1 right after the publish call, without waiting for
        // genCommonCallBack, so it reacts before the device has answered. The real outcome arrives
        // later through the callback.
        mIThingSmartCamera.publishDP("ipc_object_outline", status, genCommonCallBack(handler));
        handler.sendEmptyMessage(-1);
    }
}
