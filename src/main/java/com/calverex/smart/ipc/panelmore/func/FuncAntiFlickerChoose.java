/*
 * Lists the anti-flicker modes the device reports as checkable rows and hands the user's choice to
 * the caller's Handler instead of publishing it. Each row id is getId() followed by the mode's
 * data point value; getDisplayableItemClassType builds those ids, and onOperate strips the prefix
 * to recover the value, parses it as an int and sends it in a message with what 1000.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiFlickerChoose extends DpFunc {
    private static final String TAG = "FuncAntiFlickerChoose";

    public FuncAntiFlickerChoose(IThingMqttCameraDeviceManager panelMoreViewModel) {
        super(panelMoreViewModel);

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> lines = new ArrayList<>();
        String title;
        List<String> modes = mIThingSmartCamera.getAntiFlickerModeRange();
        for (int i = 0; i < modes.size(); i++) {

            String modeValue = modes.get(i);
            // Known modes get localized titles; any other value from the range is titled "None"
            // but is still listed and selectable.
            if (AntiFlickerMode.CLOSE.getDpValue().equals(modeValue)) {
                title = context.getString(R.string.ipc_settings_status_off);
            } else if (AntiFlickerMode.HZ50.getDpValue().equals(modeValue)) {
                title = context.getString(R.string.ipc_settings_anti_flicker_50hz);
            } else if (AntiFlickerMode.HZ60.getDpValue().equals(modeValue)) {
                title = context.getString(R.string.ipc_settings_anti_flicker_60hz);
            } else {
                title = "None";
            }
            // The row is checked when its mode text equals the current mode converted with
            // String.valueOf, so the comparison is by text.
            CheckItem itemTextCheck = DelegateUtil.generateCheckItem(getId() + modes.get(i), title, NormaItem.LOCATE.MIDDLE, modes.get(i).equals(String.valueOf(mIThingSmartCamera.getAntiFlicker())));
            lines.add(itemTextCheck);
        }
        return lines;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE operate_type, boolean ischeck, Handler handler) {
        // For an id of "FuncAntiFlickerChoose1" this gives "1", sent as the Integer 1 in
        // message.obj.
        String mode = item.substring(getId().length(), item.length());
        Message message = new Message();
        message.what = 1000;
        // A mode that is not a number throws NumberFormatException here, and it is not caught.
        message.obj = Integer.parseInt(mode);
        handler.sendMessage(message);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportAntiFlicker();
    }
}
