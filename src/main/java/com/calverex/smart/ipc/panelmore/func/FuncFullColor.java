/*
 * Backs the full-colour switch: its state and support come from the device manager, and toggling
 * hands the new state to enableFullColor. Unlike the data-point switches in this package,
 * onOperate passes no callback and sends nothing to the handler, so this class posts no result for
 * the change.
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
 * <p>类说明：全彩
 * </p>
 */
public class FuncFullColor extends DpFunc {

    public FuncFullColor(IThingMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, mIThingSmartCamera.isFullColorOpen()));
        return list;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE type, boolean idp, Handler mainHandler) {
        // Uses only idp; the value, type and handler arguments are ignored.
        mIThingSmartCamera.enableFullColor(idp);
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportFullColor();
    }

    @Override
    public String getDescribe(Context context) {
        // Empty; the row label comes from getNameResId when the list is built.
        return "";
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.LLL_FULL_COLOR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_shimmer_settings;
    }

    @Override
    public Object getCurrentValue() {
        // Same source as the switch state, so it matches what the row showed when it was built.
        return mIThingSmartCamera.isFullColorOpen();
    }
}
