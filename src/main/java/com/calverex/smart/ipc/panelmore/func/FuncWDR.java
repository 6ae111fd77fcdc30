/*
 * Shows wide dynamic range as an on/off switch and passes switch changes to the device manager
 * held by DpFunc. The row id is the name of the WDR notify action. getCurrentValue and the
 * switch's initial state both come from isWDROpen, so they agree when read together.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : WDR功能功能
 * </pre>
 */
public class FuncWDR extends DpFunc {

    public FuncWDR(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        // The id is the enum constant's name, so renaming that constant changes this row's id.
        return CameraNotifyModel.ACTION.WDR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_wdr;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportWDR();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // The id, operate type and handler are ignored; only the new switch state is sent to the
        // device.
        mIThingSmartCamera.enableWDR(isOpen);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.isWDROpen();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The switch state is read when the list is built, so a later change on the device shows
        // only after this method runs again.
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mIThingSmartCamera.isWDROpen()));
        return list;
    }
}
