/*
 * Shows the doorbell screen auto-wake setting as an on/off switch, read from the
 * "screen_auto_awake" dp code. isSupport checks that the device has the code, and the switch's
 * initial state is read from the same code. onOperate is empty, so this class itself sends nothing
 * to the device.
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

/**
 * <pre>
 *     desc   : 门铃 屏幕自动唤醒
 * </pre>
 */
public class ScreenAutoWakeFun extends DpFunc {

    private String TAG = ScreenAutoWakeFun.class.getSimpleName();

    public ScreenAutoWakeFun(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return "screen_auto_awake";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_screen_auto_awake;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.querySupportByDPCode("screen_auto_awake");
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
    }

    @Override
    public Object getCurrentValue() {
        // Returns the raw Boolean, which can be null, whereas the switch built below treats that
        // null as off.
        return mIThingSmartCamera.queryValueByDPCode("screen_auto_awake", Boolean.class);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The device may have no value yet for this dp code; that is shown as off.
        boolean screenAutoWake = Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("screen_auto_awake", Boolean.class));
        // The state is queried while building the list, so it reflects the device only as of this
        // call.
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, screenAutoWake));
        return list;
    }
}
