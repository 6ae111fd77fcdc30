/*
 * Builds a titled seek bar row for the station doorbell volume. The value and its max, min, step
 * and unit come from the camera manager held by DpFunc. getCurrentValue reads the volume, and
 * getDisplayableItemClassType parses its string form as an int and then applies the range.
 * isSupport decides whether the row is offered. The title comes from getDescribe, since
 * getNameResId returns 0. onOperate has an empty body, so slider moves are not sent to the device
 * from here.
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
 * 门铃音量
 */

public class FuncStationDoorbellVolume extends DpFunc {

    /**
     * Returned by getId as the row id.
     */
    public static final String TAG = "FuncStationDoorbellVolume";

    public FuncStationDoorbellVolume(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handlerMsg) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // No manager, a null volume or an empty string form all produce an empty list. The value
        // is fetched twice, once per getCurrentValue call.
        if (null == this.mIThingSmartCamera || null == getCurrentValue() || TextUtils.equals("", getCurrentValue() + "")) {
            return list;
        }

        // Any exception from the parse or from the range getters is printed and swallowed. Because
        // the add is the last step, the list then stays empty.
        try {
            // The volume goes through its text form, so an Integer 60 becomes "60" and parses to
            // 60, while "60.0" would throw.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(),
                    getDescribe(context), Integer.parseInt(getCurrentValue() + ""));
            item.setMax(mIThingSmartCamera.getMaxValueStationDoorbellVolume());
            item.setMin(mIThingSmartCamera.getMinValueStationDoorbellVolume());
            item.setStep(mIThingSmartCamera.getStepStationDoorbellVolume());
            item.setUnit(mIThingSmartCamera.getUnitStationDoorbellVolume());
            list.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public Object getCurrentValue() {
        if (null != this.mIThingSmartCamera) {
            // Returns null when there is no manager, which the display method treats as no row.
            return this.mIThingSmartCamera.getStationDoorbellVolume();
        }
        return null;
    }

    @Override
    public boolean isSupport() {
        return null != this.mIThingSmartCamera && mIThingSmartCamera.isSupportStationDoorbellVolume();
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // 0 means there is no name resource; the title comes from getDescribe.
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_doorbell_alarm_volume);
    }
    
}
