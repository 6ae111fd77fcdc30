package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.SelectRingToneFun;

import java.util.ArrayList;
import java.util.List;

/**
 * The chime's ringtone choice: one row per ringtone the camera's schema offers, the current one
 * ticked; a ticked row publishes its ringtone (a refusal is told as 102 false), and the device's
 * report of the ringtone refreshes the list (101).
 */
public class SelectRingTomeModel extends BasePanelMoreModel {

    public static final int MSG_UPDATE_LIST = 101;

    private final SelectRingToneFun ringToneFun;
    private final List<IDisplayableItem> displayableItems = new ArrayList<>();

    public SelectRingTomeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        ringToneFun = new SelectRingToneFun(mMQTTCamera);
    }

    public List<IDisplayableItem> getListShowData() {
        displayableItems.clear();
        displayableItems.add(new SpaceItem());
        if (ringToneFun.isSupport()) {
            displayableItems.addAll(ringToneFun.getDisplayableItemClassType(mContext));
        }
        return displayableItems;
    }

    public void onChecked(String key, boolean status) {
        if (key != null && key.startsWith(ringToneFun.getId())) {
            ringToneFun.onOperate(key, ICameraFunc.OPERATE_TYPE.CHECK, status, mHandler);
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        if (ringToneFun.getId().equals(dpCode)) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
    }
}
