/*
 * Builds the list of selectable PIR sensitivity options for a camera and turns a tap on one of
 * them into a handler message carrying the chosen value. getDisplayableItemClassType asks the
 * camera for its supported PIR mode strings, gives each one a localized label and checks the one
 * equal to the camera's current PIR value. Each item key is this function's id followed by the
 * mode string, and onOperate strips that id off again, so both methods must keep the same key
 * format.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PIR 的控制功能
 *
 *
 */

public class FuncPIRChoose extends DpFunc {

    /**
     * Also serves as the value returned by getId, and so as the prefix of every option key.
     */
    private static final String TAG = "FuncPIRChoose";

    public FuncPIRChoose(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public boolean isSupport() {
        // A function built with a null camera reports no support instead of failing.
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportPIR();
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicItems = new ArrayList<>();
        // One check item is made per range entry, in range order; an empty range yields an empty
        // list.
        List<String> pirRange = mIThingSmartCamera.getPIRModeRange();
        for (int i = 0; i < pirRange.size(); i++) {
            // Stays the literal "None" when a value matches none of the five known PIRMode values.
            String showValue = "None";
            if (PIRMode.CLOSE.getDpValue().equals(pirRange.get(i))) {
                showValue = context.getString(R.string.ipc_settings_status_off);
            } else if (PIRMode.LOW.getDpValue().equals(pirRange.get(i))) {
                showValue = context.getString(R.string.ipc_settings_status_low);
            } else if (PIRMode.MID.getDpValue().equals(pirRange.get(i))) {
                showValue = context.getString(R.string.ipc_settings_status_mid);
            } else if (PIRMode.HIGH.getDpValue().equals(pirRange.get(i))) {
                showValue = context.getString(R.string.ipc_settings_status_high);
            } else if (PIRMode.OPEN.getDpValue().equals(pirRange.get(i))) {
                showValue = context.getString(R.string.ipc_settings_status_on);
            }
            // The key is getId() plus the raw value, e.g. a range value "2" gives
            // "FuncPIRChoose2"; the item is checked only when that value equals the camera's
            // current PIR value.
            basicItems.add(DelegateUtil.generateCheckItem(getId() + pirRange.get(i), showValue, NormaItem.LOCATE.MIDDLE, pirRange.get(i).equals(mIThingSmartCamera.getPIR())));
        }
        return basicItems;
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
    public String getId() {
        return TAG;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Removes the id prefix to recover the raw mode value, e.g. "FuncPIRChoose2" becomes "2".
        String dpValue = key.substring(getId().length(), key.length());
        Message msg = new Message();
        // Receivers tell a PIR choice apart from other messages by the what code 1000.
        msg.what = 1000;
        // parseInt needs the stripped value to be a decimal integer string and throws
        // NumberFormatException otherwise.
        msg.obj = Integer.parseInt(dpValue);
        handler.sendMessage(msg);
    }
}
