/*
 * Exposes sound detection as one standalone switch row whose state is read from, and written
 * straight to, the device manager. Toggling sends no handler messages. No method here checks the
 * device manager for null, so a non-null one must be supplied.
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

public class FuncSoundCheckSwitch extends DpFunc{

    public FuncSoundCheckSwitch(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return "FuncSoundCheckSwitch";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();

        // The switch state is whatever isSoundCheckOpen reports at the moment the list is rebuilt,
        // cast from getCurrentValue to Boolean.
        items.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, (Boolean)getCurrentValue()));

        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isCheck, Handler mHandler) {
        // The handler is unused, so no result or refresh message follows this call.
        mIThingSmartCamera.enableSoundCheck(isCheck);
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_switch;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.isSoundCheckOpen();
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportSoundCheck();
    }
}
