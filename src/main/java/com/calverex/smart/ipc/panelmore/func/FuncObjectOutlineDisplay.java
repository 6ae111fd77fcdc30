/*
 * Shows one switch that turns the target-frame overlay on or off, and keeps the choice only in
 * local shared preferences, not as a device DP. getDisplayableItemClassType sets the switch from
 * isOpen, and onOperate writes the new value under the same preference key before signalling the
 * handler with the inherited pushSuccessAction. The entry appears only when the device reports the
 * ipc_object_outline DP as true and setAbilityHide has not hidden it.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * IVA target frame display function
 */
public class FuncObjectOutlineDisplay extends DpFunc {

    /**
     * Opened on the application context with the preference file name given by the caller, so
     * instances built with the same name share one stored flag.
     */
    private final SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Starts false, so the entry can show until a caller passes true to setAbilityHide.
     */
    private boolean isAbilityHide = false;

    public FuncObjectOutlineDisplay(int fatherFunctionType, int type, IThingMqttCameraDeviceManager thingCameraDevice, String sharedPreferencesName) {
        super(fatherFunctionType, type, thingCameraDevice);
        sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), sharedPreferencesName);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The switch state comes from local preferences, not from a device DP value.
        boolean check = isOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(
                getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                check
        ));
        return list;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return "FuncDisplayFrame";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_frame_show;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler mHandler) {
        if (sharedPreferencesUtil != null) {
            // Only the local flag changes; nothing is published to the camera, so the setting
            // lives on this phone.
            sharedPreferencesUtil.putBooleanValue("ipc_camera_motion_iva", value);
        }
        // The success message is sent whatever the value, since a local write has no device round
        // trip to wait for.
        mHandler.sendEmptyMessage(pushSuccessAction);
    }

    @Override
    public boolean isSupport() {
        // All three must hold: a camera manager exists, the DP reads exactly Boolean.TRUE (a null
        // or false value hides the entry), and the entry has not been hidden.
        return mIThingSmartCamera != null
                && Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("ipc_object_outline", Boolean.class))
                && !isAbilityHide;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    public boolean isOpen() {
        // With no stored value the default is true, so the overlay counts as on until the user
        // turns it off.
        return sharedPreferencesUtil != null
                && sharedPreferencesUtil.getBooleanValue("ipc_camera_motion_iva", true);
    }

    public void setAbilityHide(boolean abilityHide) {
        this.isAbilityHide = abilityHide;
    }
}
