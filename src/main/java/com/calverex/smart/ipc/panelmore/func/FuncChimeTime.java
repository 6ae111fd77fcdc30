/*
 * Shows the chime time as a single clickable row with its current value in seconds. Tapping the
 * row only posts message 10007 to the handler and publishes nothing. The row is supported only
 * when the device supports chime time and the constructor's ring flag is true.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound Time Interval
 */
public class FuncChimeTime extends DpFunc {
    /**
     * Fixed at construction; when false the row is never supported, whatever the device reports.
     */
    private boolean mIsRing;

    public FuncChimeTime(IThingMqttCameraDeviceManager mIThingSmartCamera, boolean isRing) {
        super(mIThingSmartCamera);
        mIsRing = isRing;
    }

    @Override
    public String getId() {
        return "FuncChimeTime";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_digital_chime_time;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportChimeTime() && mIsRing;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The manager's chime time value must be an Integer, because the cast and the unboxing
        // fail on any other type or on null.
        int time = (Integer) mIThingSmartCamera.getChimeTimeValue();
        // The right-hand text is the number followed by the seconds unit string, e.g. 10 shows as
        // "10" plus that unit; the row carries no check state.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), time + context.getResources().getString(R.string.thing_countdown_second), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operate_type, boolean isloading, Handler dpMsgHandler) {
        // menuId and the other arguments are ignored here.
        dpMsgHandler.sendEmptyMessage(10007);
    }
}
