/*
 * Adds a clickable alarm interval row that, when tapped, only posts the message code given to the
 * constructor to the caller's Handler; it reads and publishes no data point itself. The row
 * appears when a device manager is present and declares the "motion_interval" data point.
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

public class FuncAlarmInterVal extends DpFunc {


    /**
     * The what value sent for any operation on the row.
     */
    private int mMsgWhat;

    public FuncAlarmInterVal(int msgWhat, IThingMqttCameraDeviceManager device) {
        super(device);
        mMsgWhat = msgWhat;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        items.add(checkClickItem);
        return items;
    }

    @Override
    public String getId() {
        return "FuncAlarmInterVal";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_alarm_interval;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE operate_type, boolean ischeck, Handler handler) {
        // The operate type and check flag are ignored; every operation sends the same empty
        // message.
        handler.sendEmptyMessage(mMsgWhat);

    }

    @Override
    public boolean isSupport() {
        // The null check keeps the support query from failing when no manager was supplied.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("motion_interval");
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_alarmIntervalItem";
    }
}
