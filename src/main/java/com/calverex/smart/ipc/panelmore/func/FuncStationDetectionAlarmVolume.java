/*
 * Builds a titled seek bar row for the station detection alarm volume. The value, max, min, step
 * and unit all come from the camera manager held by DpFunc. getCurrentValue supplies the value,
 * and getDisplayableItemClassType parses its string form to an int before applying the range
 * settings. isSupport decides whether the row is offered at all. The title comes from getDescribe,
 * because getNameResId returns 0. onOperate has an empty body, so this class sends no writes back
 * to the device.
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

/**
 * 告警音量
 */

public class FuncStationDetectionAlarmVolume extends DpFunc {

    /**
     * Also serves as the row id that getId returns.
     */
    public static final String TAG = "FuncStationDetectionAlarmVolume";

    public FuncStationDetectionAlarmVolume(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handlerMsg) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // Returns an empty list, meaning no row, when there is no manager, the value is null or
        // its string form is empty. getCurrentValue runs twice here, so the manager is queried
        // twice.
        if (null == this.mIThingSmartCamera || null == getCurrentValue() || TextUtils.equals("", getCurrentValue() + "")) {
            return list;
        }

        // Integer.parseInt throws on text such as "3.5" or "abc". The catch swallows that error
        // and any error from the range getters. The item is added only after every setter
        // succeeds, so a failure leaves the list empty.
        try {
            // The value is turned into text by string concatenation, so an Integer 40 becomes "40"
            // and parses back to 40.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(),
                    getDescribe(context), Integer.parseInt(getCurrentValue() + ""));
            item.setMax(mIThingSmartCamera.getMaxValueStationDetectionAlarmVolume());
            item.setMin(mIThingSmartCamera.getMinValueStationDetectionAlarmVolume());
            item.setStep(mIThingSmartCamera.getStepStationDetectionAlarmVolume());
            item.setUnit(mIThingSmartCamera.getUnitStationDetectionAlarmVolume());
            list.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public Object getCurrentValue() {
        // A null return here is the signal getDisplayableItemClassType uses to show no row.
        if (null != this.mIThingSmartCamera) {
            return this.mIThingSmartCamera.getStationDetectionAlarmVolume();
        }
        return null;
    }

    @Override
    public boolean isSupport() {
        return null != this.mIThingSmartCamera && mIThingSmartCamera.isSupportStationDetectionAlarmVolume();
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // 0 means there is no name resource; the seek bar takes its title from getDescribe
        // instead.
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_detection_alarm_volume);
    }
}
