/*
 * Builds a titled seek bar row for the station doorbell duration. The current value comes from the
 * camera manager held by DpFunc, as do the max, min, step and unit. getCurrentValue reads the
 * value, and getDisplayableItemClassType converts its string form to an int and applies the range
 * settings. isSupport controls whether the row is offered. The title comes from getDescribe,
 * because getNameResId returns 0. onOperate is empty, so nothing is written to the device from
 * this class.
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
 * 基站门铃时长
 */

public class FuncStationDoorbellDuration extends DpFunc {

    /**
     * Doubles as the row id returned by getId.
     */
    public static final String TAG = "FuncStationDoorbellDuration";

    public FuncStationDoorbellDuration(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handlerMsg) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // A missing manager, a null value or a value whose text is empty all give an empty list.
        // Each getCurrentValue call is a separate read from the manager.
        if (null == this.mIThingSmartCamera || null == getCurrentValue() || TextUtils.equals("", getCurrentValue() + "")) {
            return list;
        }

        // A non-integer value such as "2.5" makes Integer.parseInt throw. The catch prints the
        // trace and returns the list without the item, since the add comes last in the block.
        try {
            // The value is converted through its string form: an Integer 10 gives "10", which
            // parses to 10.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(),
                    getDescribe(context), Integer.parseInt(getCurrentValue() + ""));
            item.setMax(mIThingSmartCamera.getMaxValueStationDoorbellDuration());
            item.setMin(mIThingSmartCamera.getMinValueStationDoorbellDuration());
            item.setStep(mIThingSmartCamera.getStepStationDoorbellDuration());
            item.setUnit(mIThingSmartCamera.getUnitStationDoorbellDuration());
            list.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public Object getCurrentValue() {
        // Returns null when there is no manager, and the display method turns that into no row.
        if (null != this.mIThingSmartCamera) {
            return this.mIThingSmartCamera.getStationDoorbellDuration();
        }
        return null;
    }

    @Override
    public boolean isSupport() {
        return null != this.mIThingSmartCamera && mIThingSmartCamera.isSupportStationDoorbellDuration();
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        // 0 stands for no name resource; getDescribe provides the visible title.
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_doorbell_duration);
    }
}
