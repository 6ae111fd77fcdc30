/*
 * Turns the station's doorbell ringtone range into a selectable list: a spacer row, then one check
 * row per ringtone value, with the row equal to the current ringtone checked. Each row id is
 * getId() followed by the raw ringtone value. When a row is chosen, onOperate strips that prefix
 * off and posts the value to the caller's handler, which makes the actual change. The entry is
 * offered only when a device manager exists and reports doorbell support.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSelectStationDoorbellRing extends DpFunc {
    @Override
    public String getId() {
        return "FuncSelectStationDoorbellRing";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());

        // The range list must be non-null, because size() is called on it directly.
        List<String> doorbellRingNumbers = mIThingSmartCamera.getStationDoorbellRingtoneRange();
        for (int i = 0; i < doorbellRingNumbers.size(); i++) {
            String scheduleName = doorbellRingNumbers.get(i);

            // The label suffix is the text after the last underscore, so "ring_2" shows as the
            // ringtone label plus "2". A value with no underscore gets an empty suffix.
            String suffixName = scheduleName.contains("_")  ? scheduleName.substring(scheduleName.lastIndexOf("_") + 1) : "";
            // A row is checked only on exact string equality with the current ringtone, so no row
            // is checked when the current value is null or outside the range.
            items.add(DelegateUtil.generateCheckItem(
                    getId() + scheduleName
                    , context.getString(R.string.ipc_doorbell_ringtone_ringtones) + suffixName
                    , NormaItem.LOCATE.MIDDLE
                    , scheduleName.equals(mIThingSmartCamera.getStationDoorbellRingtone())
            ));
        }

        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isCheck, Handler mHandler) {
        Message msg = new Message();
        msg.what = 10008;
        // Recovers the value from an id built above. For example, "FuncSelectStationDoorbellRing"
        // + "ring_2" gives "ring_2", so the id must be one this class produced.
        String number = id.substring(getId().length());
        msg.obj = number;
        mHandler.sendMessage(msg);
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_ringtone;
    }

    @Override
    public Object getCurrentValue() {
        // Returns null; the checked row is read straight from the device manager when the list is
        // built.
        return null;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportStationDoorbellSet();
    }

    public FuncSelectStationDoorbellRing(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }
}
