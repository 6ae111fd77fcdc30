/*
 * Builds the ringtone volume slider from the dp code "vth_chime_volume", and the support check,
 * value and schema all use that code. The current integer value sets the slider position, and the
 * code's value schema supplies max, min, step and unit. Without a value or a schema no row is
 * shown. onOperate does nothing, so this class only builds the display.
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
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 铃声音量
 * </pre>
 */
public class RingToneVolumeFun extends DpFunc {

    private String TAG = RingToneVolumeFun.class.getSimpleName();

    public RingToneVolumeFun(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return "vth_chime_volume";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ringtone_volume;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.querySupportByDPCode("vth_chime_volume");
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }

    @Override
    public Object getCurrentValue() {
        // Null when the device has not reported an integer for the code, which suppresses the row.
        return mIThingSmartCamera.queryValueByDPCode("vth_chime_volume", Integer.class);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Each getCurrentValue call queries the device, so the slider below receives the result of
        // a second query.
        if (mIThingSmartCamera == null || getCurrentValue() == null) {
            return list;
        }
        try {
            // The cast matches the Integer.class requested by getCurrentValue; failures in
            // building the item are caught and printed.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context), (Integer) getCurrentValue());
            ValueSchemaBean valueSchemaBean = mIThingSmartCamera.querySchemaPropertyByDPCode("vth_chime_volume", ValueSchemaBean.class);
            // Returning here drops the item that was already built, so a missing schema gives an
            // empty list.
            if (valueSchemaBean == null) {
                return list;
            }
            // A null or empty schema unit defaults to a percent sign, e.g. a unit of "" shows "%".
            String unit = TextUtils.isEmpty(valueSchemaBean.unit) ? "%" : valueSchemaBean.unit;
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
