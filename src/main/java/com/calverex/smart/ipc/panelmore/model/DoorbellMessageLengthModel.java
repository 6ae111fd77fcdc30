/*
 * Shows the leave_message_length rows from one DoorbellLengthFun and hands tick changes to that
 * func, which publishes them and answers the handler.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.DoorbellLengthFun;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's visitor message lengths (leave_message_length's range, the camera's ticked): a ticked length is
 * published by the func (102 taken, 103 refused); the camera's report of it: 101.
 */
public class DoorbellMessageLengthModel extends BasePanelMoreModel {
    private final DoorbellLengthFun mLengthFun;

    public DoorbellMessageLengthModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mLengthFun = new DoorbellLengthFun(mMQTTCamera);
    }

    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> items = new ArrayList<>();
        // With no camera, or no support, the list is empty.
        if (mMQTTCamera != null && mLengthFun.isSupport()) {
            items.addAll(mLengthFun.getDisplayableItemClassType(mContext));
        }
        return items;
    }

    public void onChecked(String id, boolean checked) {
        // Any id is passed on unchecked; the func decides what it applies to.
        mLengthFun.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked, mHandler);
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Other data points are ignored, so only a length report redraws the list.
        if ("leave_message_length".equals(dpCode)) {
            mHandler.sendEmptyMessage(101);
        }
    }
}
