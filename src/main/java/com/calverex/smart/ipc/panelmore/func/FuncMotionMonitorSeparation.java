/*
 * Builds a titled list of check items, one per motion-detection interval the device offers, and
 * sends the chosen interval back to the device. Each item's id is getId() with the interval
 * appended, and onOperate strips that prefix again, so both methods must keep the same id scheme.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FuncMotionMonitorSeparation extends DpFunc {

    public FuncMotionMonitorSeparation(IThingMqttCameraDeviceManager mThingCameraManager) {
        super(mThingCameraManager);
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateTitleItem("", getDescribe(context));
        mList.add(item);
        String timeUnit = context.getString(R.string.ipc_motion_time_unit);
        String timesUnit = context.getString(R.string.ipc_motion_time_unit_mins);
        // Each value is shown with a unit: exactly "1" takes the singular unit string, and every
        // other value takes the plural one. An item is checked only when the value's text equals
        // getCurrentValue(), so a current value that is not an equal String leaves every item
        // unchecked.
        for (Object sep : mIThingSmartCamera.getMotionMonitorSeparationRangeList()) {
            String name = String.valueOf(sep);
            String unit = !"1".equals(name) ? timesUnit : timeUnit;
            name = name + unit;
            item = DelegateUtil.generateCheckItem(this.getId() + sep, name, NormaItem.LOCATE.MIDDLE, String.valueOf(sep).equals(getCurrentValue()));
            mList.add(item);
        }
        return mList;
    }

    @Override
    public void onOperate(String actionId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {
        // For a value 5 the id is "FuncMotionMonitorSeparation5", and cutting off getId().length()
        // characters recovers "5". The handler is not used, so no result message is posted.
        String sep = actionId.substring(this.getId().length(), actionId.length());
        mIThingSmartCamera.setMotionMonitorSeparation(sep);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_motion_time_interval);
    }

    @Override
    public String getId() {
        return FuncMotionMonitorSeparation.class.getSimpleName();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getMotionMonitorSeparationValue();
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportMotionMonitorSeparation();
    }
}
