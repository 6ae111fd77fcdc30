/*
 * Offers low, middle and high motion sensitivity as check items built from the motion_sensitivity
 * DP schema, and applies the picked level through the camera manager. Each numeric range value is
 * used as an index into two parallel arrays, one of label strings and one of mode constants, so
 * both must keep the same low-middle-high order. Item ids are getId() plus the mode's enum name;
 * onOperate strips the prefix and turns the name back into a mode with valueOf. The list reads the
 * motion_sensitivity DP directly, while getCurrentValue and onOperate go through the manager's
 * sensitivity methods.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sensitivity Level
 * */
public class FuncChangeMotionMonitorSensitivity extends DpFunc {

    public FuncChangeMotionMonitorSensitivity(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSensitivity";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings_tips);
    }

    @Override
    public boolean isSupport() {
        // Checks for a missing manager before asking whether motion sensitivity is supported.
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList();
        // The list starts with a title item that shows the description text.
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        int[] stringsResId = {R.string.ipc_settings_status_low, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_high};
        MotionMonitorSensitivityMode[] policyArray = {MotionMonitorSensitivityMode.LOW, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.HIGH};

        // Without the motion_sensitivity DP the list holds only the title.
        if (mIThingSmartCamera.querySupportByDPCode("motion_sensitivity")) {
            EnumSchemaExBean enumSchemaExBean = mIThingSmartCamera.querySchemaPropertyByDPCode("motion_sensitivity", EnumSchemaExBean.class);
            if (enumSchemaExBean != null) {
                List<String> enumItems = enumSchemaExBean.getRange();
                if (enumItems != null && enumItems.size() > 0) {
                    // The current value is read once, as a string, before the loop.
                    String reslut = mIThingSmartCamera.queryValueByDPCode("motion_sensitivity", String.class);
                    for (int i = 0; i < enumItems.size(); i++) {
                        try {
                            // Each range entry is parsed as an index, e.g. "2" selects HIGH and
                            // the high label; values of 3 or more are dropped by the bound check.
                            int policy = Integer.parseInt(enumItems.get(i));
                            if (policy < policyArray.length) {
                                // Checked when the raw range string equals the current DP string,
                                // so range ["0","1","2"] with current "1" checks only MIDDLE.
                                list.add(DelegateUtil.generateCheckItem(getId() + policyArray[policy].name(), context.getString(stringsResId[policy]), NormaItem.LOCATE.MIDDLE, TextUtils.equals(enumItems.get(i), reslut)));
                            }
                        } catch (Exception e) {
                            // A non-numeric entry, or a negative one that indexes outside the
                            // arrays, throws; it is logged and skipped so the other entries still
                            // appear.
                            L.e(getId(), e.toString());
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operate_type, boolean isloading, Handler dpMsgHandler) {
        // Recovers the enum name, e.g. "MIDDLE" from "FuncMotionMonitorSensitivityMIDDLE"; valueOf
        // throws if the suffix is not a mode name.
        String model = menuId.substring(getId().length(), menuId.length());
        mIThingSmartCamera.setMotionMonitorSensitivityMode(MotionMonitorSensitivityMode.valueOf(model));
    }

}
