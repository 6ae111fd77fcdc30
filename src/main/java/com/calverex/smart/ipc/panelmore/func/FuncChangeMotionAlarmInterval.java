/*
 * Shows the device's motion_interval enumeration as a list of check items and publishes the chosen
 * value back to the device. getDisplayableItemClassType reads the allowed values from the DP
 * schema and marks the one equal to getCurrentValue. Each item id is getId() plus the raw value,
 * and onOperate strips that prefix off again to know what to publish. The result of publishing
 * reaches the UI only through the handler, as message 1101 on success or 1102 on failure.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion alarm interval
 * */
public class FuncChangeMotionAlarmInterval extends DpFunc {

    public FuncChangeMotionAlarmInterval(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return "FuncChangeMotionAlarmInterval";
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
        // Support depends only on whether the device reports the motion_interval DP.
        return mIThingSmartCamera.querySupportByDPCode(
                "motion_interval"
        );
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        String unitStr = context.getString(R.string.ipc_motion_time_unit);
        String unitFitStr = context.getString(R.string.ipc_motion_time_unit_mins);
        // The schema range holds the allowed values as strings; if the schema or its range is
        // missing or empty, the list holds only the leading spacer.
        EnumSchemaExBean enumSchemaExBean = mIThingSmartCamera.querySchemaPropertyByDPCode("motion_interval", EnumSchemaExBean.class);
        if (enumSchemaExBean != null) {
            List<String> enumItems = enumSchemaExBean.getRange();
            if (enumItems != null && enumItems.size() > 0) {
                for (Object object : enumItems) {
                    String time = String.valueOf(object);
                    String unit;
                    // Only the value "1" takes the singular unit string and every other value
                    // takes the plural one, so range ["1","5"] gives "1" plus the unit and "5"
                    // plus the plural unit.
                    if ("1".equals(time)) {
                        unit = unitStr;
                    } else {
                        unit = unitFitStr;
                    }
                    // The id, e.g. "FuncChangeMotionAlarmInterval5", is what onOperate receives;
                    // the item is checked when the raw value equals the current DP value string.
                    list.add(DelegateUtil.generateCheckItem(getId() + time, time + unit, NormaItem.LOCATE.MIDDLE, time.equals(getCurrentValue())));
                }
            }
        }
        return list;
    }

    @Override
    public Object getCurrentValue() {
        // Read as a string so it can be compared with the schema's string range values.
        return mIThingSmartCamera.queryValueByDPCode("motion_interval", String.class);
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operate_type, boolean isloading, Handler dpMsgHandler) {
        // Strips the getId() prefix to recover the raw value, so menuId must start with that
        // prefix, as the ids built above do.
        String time = menuId.substring(getId().length());
        if (null != mIThingSmartCamera) {
            // The value is published in the same string form the schema range uses.
            mIThingSmartCamera.publishDP("motion_interval", time, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    dpMsgHandler.sendEmptyMessage(1101);
                }

                @Override
                public void onPublishDpsFail(String code, String error) {
                    dpMsgHandler.sendEmptyMessage(1102);
                }
            });
        }
    }
}
