/*
 * Builds the door-bell ring volume block of a settings list: a title row with the volume label,
 * then a seek bar row keyed by this function's id and set to the device manager's current ring
 * volume. The block is offered only when the manager reports ring-volume support and the ring flag
 * given at construction is true. No value is written to the device here; onOperate only signals
 * the page handler.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingVolume extends DpFunc{

    /**
     * Set once in the constructor; isSupport needs it to be true as well as the device support
     * check.
     */
    private boolean mIsRing;

    public FuncDoorBellRingVolume(IThingMqttCameraDeviceManager mIThingSmartCamera,boolean ring) {
        super(mIThingSmartCamera);
        mIsRing = ring;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // Narrowed to int before it is handed to the seek bar item as its position.
        int value = (int) mIThingSmartCamera.getDoorBellRingVolume();

        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));

        IDisplayableItem seekBarItem = DelegateUtil.generateSeekBarItem(getId(),value);

        list.add(seekBarItem);

        return list;
    }

    @Override
    public Object getCurrentValue() {
        // Returns null, so callers get no stored value from this function; the seek bar position
        // is read from the manager each time the list is built.
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingVolume";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportDoorBellRingVolume()&&mIsRing;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE operateType, boolean idp, Handler handler) {
        // Ask the page to refresh the item value
        handler.sendEmptyMessage(10006);
    }
}
