/*
 * Builds the single settings row for microphone sensitivity from the device manager given at
 * construction. isSupport decides whether the row appears, and getDisplayableItemClassType reads
 * the current level and turns it into a localized low, mid or high status label. The label sits on
 * a check/click row that shows no check mark.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MicSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : mic敏感度功能
 * </pre>
 */
public class FuncVoiceMicSensitivity extends DevFunc {

    /**
     * May be null. isSupport then reports no support, and getDisplayableItemClassType returns an
     * empty list, so the panel gets no row.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncVoiceMicSensitivity(int type,IThingMqttCameraDeviceManager thingCamera) {
        super(type);
        mThingCamera = thingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        if (mThingCamera == null){
            return new ArrayList<>();
        }
        // Starts empty, so a level that matches none of the three modes shows the row with no
        // status text.
        String micSen = "";
        // The level is compared as text: concatenating with "" turns the manager's value into a
        // string so it can be matched with equals against each mode's dp value string.
        String microphoneSensitivity = mThingCamera.getMicSensitivityValue() + "";
        if (MicSensitivityMode.LOW.getDpValue().equals(microphoneSensitivity)) {
            micSen = context.getString(R.string.ipc_settings_status_low);
        } else if (MicSensitivityMode.MIDDLE.getDpValue().equals(microphoneSensitivity)) {
            micSen = context.getString(R.string.ipc_settings_status_mid);
        } else if (MicSensitivityMode.HIGH.getDpValue().equals(microphoneSensitivity)) {
            micSen = context.getString(R.string.ipc_settings_status_high);
        }
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), micSen, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_mic_sensitivity;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.isSupportMicSensitivity();
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_voice_mic_sensitivity";
    }
}
