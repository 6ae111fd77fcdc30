/*
 * Presents the station's detection alarm interval as a seek bar that steps through the device's
 * list of allowed interval values, starting at the current one. Both the current value and the
 * range come from the device manager, and the bar is built only when both are present. Changes are
 * not applied in this class, because onOperate is empty.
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
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationDetectionAlarmInterval extends DpFunc {

    /**
     * The simple class name, which also serves as the item id.
     */
    public static final String TAG = FuncStationDetectionAlarmInterval.class.getSimpleName();

    public FuncStationDetectionAlarmInterval(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_detection_alarm_interval);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public Object getCurrentValue() {
        // The value is read fresh from the device manager on every call, and the list builder
        // calls this several times.
        return mIThingSmartCamera != null ? mIThingSmartCamera.getStationDetectionAlarmInterval() : null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Returns an empty list when there is no device manager, or when the current value is null
        // or prints as an empty string.
        if (mIThingSmartCamera == null || getCurrentValue() == null || TextUtils.equals("", getCurrentValue() + "")) {
            return items;
        }

        try {
            List<String> values = mIThingSmartCamera.getStationDetectionAlarmIntervalRange();
            if (values == null || values.size() <= 0) {
                return items;
            }

            int currentIndex = 0;
            // Compares the current value with each range string; if none matches, the bar starts
            // at index 0.
            for (int i = 0; i < values.size(); i++) {
                if (getCurrentValue().equals(values.get(i))) {
                    currentIndex = i;
                    break;
                }
            }

            SeekBarWithTitleItem seekBarWithTitleItem = DelegateUtil.generateSeekBarWithTitleItem(
                    getId(),
                    getDescribe(context),
                    currentIndex
            );
            // Bar positions are indexes into values. For example, the range "5", "10", "30" with
            // current value "10" gives index 1 and max 2.
            seekBarWithTitleItem.setMax(values.size() - 1);
            seekBarWithTitleItem.setValues(values);
            items.add(seekBarWithTitleItem);
        } catch (Exception e) {
            // Any exception while building leaves the list empty, because the item is added only
            // as the last step.
            e.printStackTrace();
        }

        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isCheck, Handler mHandler) {

    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportStationDetectionAlarmInterval();
    }
}
