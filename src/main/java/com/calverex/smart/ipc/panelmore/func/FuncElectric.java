/*
 * Shows the battery level as a single read-only row built from the device manager's electric
 * value. A value of 0 is shown as the charging text. Any other value is shown as a percentage,
 * either as reported or after conversion by Constants.displayElectircValue, depending on the
 * device's report cap type. The row is offered only when a manager exists and reports electric
 * support, and operating on it does nothing.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类说明：电量附加信息
 * </p>
 */
public class FuncElectric extends DpFunc {

    public FuncElectric(IThingMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        int value = mIThingSmartCamera.getElectricValue();

        CheckClickItem item;
        // 0 means the device is charging
        if (value == 0) {
            item = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                    context.getString(R.string.ipc_electric_power_charging),
                    NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
        } else {
            // Defaults to 0, so a device without the report cap, or with a cap value that is not
            // an Integer, takes the conversion path below.
            int captype = 0;
            // The instanceof check guards the unboxing cast on the next line, which would throw
            // ClassCastException for a cap value of another type.
            if (mIThingSmartCamera.isSupportElectricReportCap() && mIThingSmartCamera.getElectricReportCap() instanceof Integer) {
                captype = (int) mIThingSmartCamera.getElectricReportCap();
            }
            // Cap type 1 reports the value as is, otherwise it is converted for display
            if (captype != 1) {
                // Example: with cap type 0 the raw value goes through the conversion before the
                // percent sign is added, while with cap type 1 a raw 80 is shown as 80%.
                value = Constants.displayElectircValue(value);
            }
            item = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                    value + "%", NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
        }
        list.add(item);
        return list;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE operateType, boolean idp, Handler mainHandler) {

    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportElectric();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_percentage;
    }

    @Override
    public Object getCurrentValue() {
        // Returns the raw value, not the converted percentage shown in the row, and 0 here means
        // charging.
        return mIThingSmartCamera.getElectricValue();
    }
}
