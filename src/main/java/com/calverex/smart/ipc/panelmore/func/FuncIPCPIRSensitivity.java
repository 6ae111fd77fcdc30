/*
 * Builds the settings row for the camera's PIR sensitivity: a spacer followed by a seek bar whose
 * value, range, step and unit all come from the camera manager inherited from DpFunc.
 * getCurrentValue reads the sensitivity from the camera, and getDisplayableItemClassType parses it
 * as an integer before building the seek bar. onOperate is empty, so moving the bar triggers
 * nothing in this class. The row is offered only when isSupport finds a non-null camera that
 * reports PIR sensitivity support.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncIPCPIRSensitivity extends DpFunc {

    private static final String TAG = "FuncIPCPIRSensitivity";

    public FuncIPCPIRSensitivity(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public String getDescribe(Context ctx) {
        return ctx.getString(R.string.ipc_pir_sensitivity);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler mHandler) {}

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        result.add(new SpaceItem());
        // With no camera, a null value or an empty string value, the list returned holds only the
        // spacer, so no seek bar appears.
        if (mIThingSmartCamera == null) {
            return result;
        }
        Object currentValue = getCurrentValue();
        if (currentValue == null) {
            return result;
        }
        if (TextUtils.equals("", String.valueOf(currentValue))) {
            return result;
        }
        try {
            // A non-numeric value such as "high" makes parseInt throw; the catch below logs it and
            // the list again holds only the spacer.
            int currentProgress = Integer.parseInt(String.valueOf(currentValue));
            SeekBarWithTitleItem seekBarWithTitleItem = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context), currentProgress);
            // Bounds, step and unit are read from the camera on every build, so the bar follows
            // whatever range the device reports.
            seekBarWithTitleItem.setMax(mIThingSmartCamera.getMaxValuePIRSensitivity());
            seekBarWithTitleItem.setMin(mIThingSmartCamera.getMinValuePIRSensitivity());
            seekBarWithTitleItem.setStep(mIThingSmartCamera.getStepPIRSensitivity());
            seekBarWithTitleItem.setUnit(mIThingSmartCamera.getUnitPIRSensitivity());
            result.add(seekBarWithTitleItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getNameResId() {
        // Returns 0 because the seek bar title comes from getDescribe, not from a name resource.
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportPIRSensitivity();
    }

    @Override
    public Object getCurrentValue() {
        if (mIThingSmartCamera != null) {
            return mIThingSmartCamera.getPIRSensitivity();
        }
        return null;
    }
}
