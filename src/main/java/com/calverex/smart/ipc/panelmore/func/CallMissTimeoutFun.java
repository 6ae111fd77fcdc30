/*
 * Builds a slider row for the doorbell's "call_miss_timeout" data point and writes slider changes
 * back to the device. getDisplayableItemClassType reads the current value through getCurrentValue,
 * seeds the slider with it, then narrows the slider to the schema's min, max and step. onOperate
 * publishes the chosen number and reports the outcome to the caller's Handler. The row is offered
 * only when the constructor flag is set and the device's "leave_message" value is currently true,
 * so it appears only while the voice message switch is on.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CallMissTimeoutFun extends DpFunc {
    /**
     * Fixed at construction; isSupport also requires the live "leave_message" value, so this flag
     * alone never makes the row visible.
     */
    private final boolean isSupport;

    public CallMissTimeoutFun(IThingMqttCameraDeviceManager iThingSmartCamera, boolean isSupport) {
        super(iThingSmartCamera);
        this.isSupport = isSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The value is requested as an Integer, so temp is its decimal text, e.g. 30 becomes "30";
        // a null value would turn into the text "null", which is why data is checked separately
        // below.
        Object data = getCurrentValue();
        String temp = data + "";
        if (mIThingSmartCamera != null && data != null && !TextUtils.equals("", temp)) {
            try {
                // A value that does not parse lands in the catch below and leaves the list empty,
                // so no row is shown instead of a failure.
                int currValue = Integer.parseInt(temp);
                SeekBarWithTitleItem seekBarWithTitleItem = DelegateUtil
                        .generateSeekBarWithTitleItem(getId(), getDescribe(context), context.getResources().getString(R.string.doorbell_overtime_play_vmsg_desc), currValue);
                // Without a schema the slider keeps whatever bounds generateSeekBarWithTitleItem
                // gives it; only the current value is set.
                ValueSchemaBean rv = mIThingSmartCamera.querySchemaPropertyByDPCode("call_miss_timeout", ValueSchemaBean.class);
                if (rv != null) {
                    String defaultUnit = "s";
                    // An empty or null unit from the schema falls back to seconds.
                    String unit = TextUtils.isEmpty(rv.unit) ? defaultUnit : rv.unit;
                    seekBarWithTitleItem.setMax(rv.getMax());
                    seekBarWithTitleItem.setMin(rv.getMin());
                    seekBarWithTitleItem.setStep(rv.getStep());
                    seekBarWithTitleItem.setShowMaxMin(false);
                    seekBarWithTitleItem.setUnit(unit);

                }
                items.add(seekBarWithTitleItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE operate_type, int value, final Handler handler) {
        // The base handling runs first for every operate type; only a SEEK also publishes.
        super.onOperate(item, operate_type, value, handler);
        if (operate_type == ICameraFunc.OPERATE_TYPE.SEEK) {
            // The slider position is sent as an int; success posts what 102 and failure posts what
            // 103 to the given handler, with no payload.
            mIThingSmartCamera.publishDP("call_miss_timeout", value, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(102);
                }

                @Override
                public void onPublishDpsFail(String code, String message) {
                    handler.sendEmptyMessage(103);
                }
            });
        }
    }

    @Override
    public String getId() {
        return "CallMissTimeoutFun";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.doorbell_overtime_play_vmsg_thold);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("call_miss_timeout", Integer.class);
    }

    @Override
    public boolean isSupport() {
        return isSupport && Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("leave_message", Boolean.class));
    }

    /**
     * Switch-style operations are ignored for this slider row.
     */
    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE operate_type, boolean ischeck, Handler handler) {
    }
}
