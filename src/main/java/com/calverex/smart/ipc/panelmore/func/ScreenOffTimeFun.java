/*
 * Describes the screen-off timeout setting as a slider row backed by the "screen_off_time" data
 * point. Support, the current integer value and the slider's range are all read from the camera
 * device manager using that code. getDisplayableItemClassType merges the current value with the
 * value schema's max, min, step and unit into one SeekBarWithTitleItem, or returns an empty list
 * if the value, the schema or the cast is missing.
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

//息屏时间
public class ScreenOffTimeFun extends DpFunc {
    private String TAG = ScreenOffTimeFun.class.getSimpleName();

    public ScreenOffTimeFun(IThingMqttCameraDeviceManager cameraDevice) {
        super(cameraDevice);
    }

    @Override
    public boolean isSupport() {
        // Checked against the device on every call, so the row can appear or vanish as the
        // device's reported data points change.
        return mIThingSmartCamera.querySupportByDPCode("screen_off_time");
    }
    @Override
    public String getId() {
        return "screen_off_time";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_screen_off_time;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The device-manager null check must stay first, because getCurrentValue dereferences it;
        // no current timeout means an empty list.
        if (mIThingSmartCamera == null || getCurrentValue() == null) return list;
        try {
            // A non-Integer value throws ClassCastException here, caught below, leaving the list
            // empty.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context),
                    (Integer) getCurrentValue());
            ValueSchemaBean valueSchemaBean = mIThingSmartCamera.querySchemaPropertyByDPCode("screen_off_time", ValueSchemaBean.class);

            // The item is only added inside this branch, so a missing schema hides the slider even
            // when a value exists.
            if(valueSchemaBean != null) {

                // 未配置单位时默认使用秒
                String is = valueSchemaBean.unit;
                // Null and empty units both fall back, e.g. unit "" becomes "s" so the value reads
                // as seconds.
                if( TextUtils.isEmpty(is)){
                    is = "s";
                }
                item.setMax(valueSchemaBean.max);
                item.setMin(valueSchemaBean.min);
                item.setStep(valueSchemaBean.step);
                item.setUnit(is);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    @Override
    public Object getCurrentValue() {
        // Returned as Object for the base contract; callers here cast it back to Integer.
        return mIThingSmartCamera.queryValueByDPCode("screen_off_time",Integer.class);
    }

    @Override
    public void onOperate(String operateType, ICameraFunc.OPERATE_TYPE operateTYPE, boolean isPriority, Handler handler) {
    }
}
