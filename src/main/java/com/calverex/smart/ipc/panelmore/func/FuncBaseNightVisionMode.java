/*
 * Night-vision-mode row choosing between auto, infrared and colour imaging. It reads the camera's
 * night-vision-mode value, turns it into a label, and shows one clickable row carrying that label.
 * Clicking posts the message code given at construction to the supplied Handler instead of
 * changing the mode. The row is listed only when the camera reports night-vision-mode support.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightVisionMode extends DpFunc {

    /**
     * Message code this row posts to the Handler when clicked.
     */
    private int mMsgWhat;

    public FuncBaseNightVisionMode(IThingMqttCameraDeviceManager thingSmartCamera, int what) {
        super(thingSmartCamera);
        mMsgWhat = what;
    }

    @Override
    public String getId() {
        // Uses the NIGHT_VISION_MODE action as its id, separate from the IR night-mode row's id.
        return CameraNotifyModel.ACTION.NIGHT_VISION_MODE.name();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getNightVisionModeValue();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_nightvision_mode;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // Description is computed at build time through getDescribe.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        // A null reading becomes "null" here and matches nothing, so the label falls back to
        // "None".
        String currentVale = String.valueOf(getCurrentValue());
        String describe = "None";

        // For example, if the device reports IR's DP value the row shows the infrared string; AUTO
        // and COLOR map to their own strings, and any other value stays "None".
        if (NightVisionMode.AUTO.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_nightvision_auto);
        } else if (NightVisionMode.IR.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_nightvision_ir);
        } else if (NightVisionMode.COLOR.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_nightvision_color);
        }

        return describe;
    }

    @Override
    public void onOperate(String dp, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only CLICK is acted on; other operate types return without posting.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportNightVisionMode();
    }

    @Override
    public String dynamicTypeName() {
        // Key from DynamicSettingItemName for this row in dynamic layouts.
        return DynamicSettingItemName.NIGHT_VISION.getName();
    }
}
