/*
 * Builds a slider for the dp code "recording_length_set", and every query uses that same code.
 * isSupport asks whether the device has the code, getCurrentValue reads its integer value, and the
 * slider's range, step and unit come from the code's value schema. No row is produced without both
 * a current value and a schema. onOperate does nothing, so this class only displays the value.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 快进或快退的时长
 * </pre>
 */
public class PlayBackQuickTimeLengthFun extends DpFunc {

    /**
     * Tag for the L.e log calls below.
     */
    private String TAG = PlayBackQuickTimeLengthFun.class.getSimpleName();

    public PlayBackQuickTimeLengthFun(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return "recording_length_set";
    }

    @Override
    public int getNameResId() {
        return R.string.forward_rewind_time_set;
    }

    @Override
    public boolean isSupport() {
        // Logged at error level on every call, so each support check leaves a log line.
        boolean supportCode = mIThingSmartCamera.querySupportByDPCode("recording_length_set");
        L.e(TAG, "isSupport: " + supportCode);
        return supportCode;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }

    @Override
    public Object getCurrentValue() {
        // Null when the device has no integer value for the code; that null makes
        // getDisplayableItemClassType return an empty list.
        Integer returnData = mIThingSmartCamera.queryValueByDPCode("recording_length_set", Integer.class);
        L.e(TAG, "getCurrentValue: " + returnData);
        return returnData;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // getCurrentValue queries the device and logs on every call, so the value handed to the
        // slider below comes from a second query.
        if (mIThingSmartCamera == null || getCurrentValue() == null) {
            return list;
        }
        try {
            // The cast matches the Integer.class requested by getCurrentValue; any exception from
            // building the item is caught below.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context), (Integer) getCurrentValue());
            ValueSchemaBean valueSchemaBean = mIThingSmartCamera.querySchemaPropertyByDPCode("recording_length_set", ValueSchemaBean.class);
            // The item is already built, but returning here drops it, so a missing schema yields
            // an empty list rather than an unbounded slider.
            if (valueSchemaBean == null) {
                return list;
            }
            // A null or empty schema unit falls back to seconds, e.g. a unit of "" gives "s".
            String unit = TextUtils.isEmpty(valueSchemaBean.unit) ? "s" : valueSchemaBean.unit;
            item.setMax(valueSchemaBean.max);
            item.setMin(valueSchemaBean.min);
            item.setStep(valueSchemaBean.step);
            item.setUnit(unit);
            list.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
