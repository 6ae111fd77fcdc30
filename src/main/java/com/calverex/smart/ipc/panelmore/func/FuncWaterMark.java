/*
 * Shows the on-screen watermark as an on/off switch and sends switch changes to the device manager
 * held by DpFunc. The row id is the name of the WATERMARK notify action. isSupport,
 * getCurrentValue and the switch's initial state each query the manager directly, so all of them
 * reflect the device state at the moment of the call.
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
 *     desc   : watermark func
 * </pre>
 */
public class FuncWaterMark extends DpFunc {

    public FuncWaterMark(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        // The id is taken from the enum constant's name, so renaming that constant changes this
        // row's id.
        return CameraNotifyModel.ACTION.WATERMARK.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_osd_watermark;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportWaterMark();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only the boolean reaches the device; the id, operate type and handler are not used.
        mIThingSmartCamera.enableWaterMark(isOpen);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.isWaterMarkOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The initial state is queried as the list is built, so a device-side change appears only
        // once this method is called again.
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mIThingSmartCamera.isWaterMarkOpen()));
        return list;
    }
}
