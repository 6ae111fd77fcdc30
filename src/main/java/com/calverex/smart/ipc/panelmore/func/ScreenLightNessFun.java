/*
 * Describes the screen brightness setting as a slider row backed by the "screen_lightness" data
 * point. Support, the current integer value and the slider's bounds all come from querying the
 * camera device manager by that same code. getDisplayableItemClassType combines the current value
 * with the value schema to build at most one SeekBarWithTitleItem, and returns an empty list
 * whenever either piece is missing.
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
 * 屏幕亮度
 */
public class ScreenLightNessFun extends DpFunc {

    private String TAG = ScreenLightNessFun.class.getSimpleName();

    public ScreenLightNessFun(IThingMqttCameraDeviceManager cameraDevice) {
        super(cameraDevice);
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_setting_screen_lightness;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        // Support is asked of the device on every call, by whether it reports the
        // "screen_lightness" data point; getId returns the same code, so the row id and the data
        // point name match.
        return mIThingSmartCamera.querySupportByDPCode("screen_lightness");
    }

    @Override
    public String getId() {
        return "screen_lightness";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Short-circuit order matters here: the null check on the device manager runs before
        // getCurrentValue dereferences it, and a device with no brightness value gives an empty
        // list, so no row is shown.
        if (mIThingSmartCamera == null || getCurrentValue() == null) return list;
        try {
            // The value is cast to Integer; any other type throws ClassCastException, which is
            // caught below, so the list comes back empty instead of failing.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context),
                    (Integer) getCurrentValue());
            ValueSchemaBean valueSchemaBean = mIThingSmartCamera.querySchemaPropertyByDPCode("screen_lightness", ValueSchemaBean.class);

            // Without a schema the item is never added, so a value alone is not enough to show the
            // row.
            if(valueSchemaBean != null) {

                // 未配置单位时默认使用百分比
                String is = valueSchemaBean.unit;
                // TextUtils.isEmpty covers both null and an empty string, e.g. a schema whose unit
                // is "" shows the value as a percentage.
                if( TextUtils.isEmpty(is)){
                    is = "%";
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
    public void onOperate(String operateType, ICameraFunc.OPERATE_TYPE operateTYPE, boolean isPriority, Handler handler) {
    }

    @Override
    public Object getCurrentValue() {
        // Read again on each call, so getDisplayableItemClassType queries the device twice; a null
        // result there is treated as no value.
        return mIThingSmartCamera.queryValueByDPCode("screen_lightness",Integer.class);
    }
}
