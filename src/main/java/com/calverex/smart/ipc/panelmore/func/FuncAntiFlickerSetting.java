/*
 * Anti-flicker row in the camera settings list. It reads the device's current anti-flicker value
 * and maps it to an off, 50 Hz or 60 Hz label, then renders one clickable row that shows that
 * label. A click does not change the value here; instead it posts the message code given at
 * construction to the caller's Handler, which decides what happens next. isSupport decides whether
 * the row appears at all.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiFlickerSetting extends DpFunc {

    /**
     * Message code posted on click, supplied by whoever builds the list, so the receiving Handler
     * can tell this row's click apart from others.
     */
    private int mMsgWhat;

    public FuncAntiFlickerSetting(IThingMqttCameraDeviceManager thingSmartCamera, int what){
        super(thingSmartCamera);
        mMsgWhat = what;
    }

    @Override
    public String getId() {
        // The enum constant's name serves as the row id passed into the generated item.
        return CameraNotifyModel.ACTION.ANTI_FLICKER.name();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getAntiFlicker();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_anti_flicker;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // getDescribe runs while the list is built, so the label shows the value as it was at that
        // moment.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        // String.valueOf turns a null reading into "null", so a missing value matches no mode and
        // the label stays "None" instead of throwing.
        String currentVale = String.valueOf(getCurrentValue());
        String describe = "None";

        // Matches against each mode's DP string; for example, if the device reports HZ50's DP
        // value the row shows the 50 Hz string, and any unlisted value falls through to "None".
        if (AntiFlickerMode.CLOSE.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_status_off);
        } else if (AntiFlickerMode.HZ50.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_anti_flicker_50hz);
        } else if (AntiFlickerMode.HZ60.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_anti_flicker_60hz);
        }

        return describe;
    }

    @Override
    public void onOperate(String dp, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only CLICK triggers anything; other operate types return without effect.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportAntiFlicker();
    }

    @Override
    public String dynamicTypeName() {
        // Hard-coded key that dynamic setting layouts use to place this row.
        return "cameraSettingBasic_antiFlickerItem";
    }
}
