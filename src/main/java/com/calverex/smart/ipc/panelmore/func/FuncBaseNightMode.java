/*
 * Night-mode row for the IR night-vision setting. It reads the camera's night-mode value, maps it
 * to an auto, on or off label, and renders one clickable row with that label. A click only posts
 * the message code given at construction to the supplied Handler, so the actual change happens
 * elsewhere. isSupport hides the row when the camera lacks night mode.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightMode extends DpFunc {

    /**
     * Message code posted to the Handler when the row is clicked.
     */
    private int mMsgWhat;

    public FuncBaseNightMode(IThingMqttCameraDeviceManager thingSmartCamera, int what) {
        super(thingSmartCamera);
        mMsgWhat = what;
    }

    @Override
    public String getId() {
        // Uses the IR_NIGHT_VISION_MODE action as the row id, which is distinct from the
        // NIGHT_VISION_MODE row.
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getNightModeValue();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // The label is taken from getDescribe at build time, so it reflects the value at that
        // moment.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        // String.valueOf makes a null reading the text "null", which matches no mode and leaves
        // "None".
        String currentVale = String.valueOf(getCurrentValue());
        String describe = "None";

        // Checked in the order auto, open, close. For example, if the device reports OPEN's DP
        // value the row shows the night-vision-on string; anything else keeps "None".
        if (NightStatusMode.AUTO.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_basic_night_vision_auto);
        } else if (NightStatusMode.OPEN.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_basic_night_vision_on);
        } else if (NightStatusMode.CLOSE.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_basic_night_vision_off);
        }

        return describe;
    }

    @Override
    public void onOperate(String dp, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only CLICK sends the message; other operate types do nothing.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportNightMode();
    }

    @Override
    public String dynamicTypeName() {
        // Key from DynamicSettingItemName for placing this row in dynamic layouts.
        return DynamicSettingItemName.NIGHT.getName();
    }
}
