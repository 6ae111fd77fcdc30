/*
 * Shows one switch bound to the device data point "ipc_local_link" and publishes the new state to
 * the device when it is toggled. The list reads the point's current value. onOperate publishes
 * asynchronously and reports back through the caller's handler, using the three message codes
 * declared here. The entry is offered only when a device manager exists and reports support for
 * that data point.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSirenLinkage extends DpFunc{
    /**
     * These are handler message codes sent from the publish callback; the handler's owner compares
     * msg.what against them.
     */
    public static final int MSG_UPDATE_LIST           = 1678;
    public static final int MSG_OPERATE_SUCC          = 1679;
    public static final int MSG_OPERATE_FAIL          = 1680;

    public FuncSirenLinkage(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return "FuncSirenLinkage";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // A missing or non-true value shows the switch off. Boolean.TRUE.equals avoids unboxing a
        // null.
        boolean currentValue = Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("ipc_local_link", Boolean.class));
        List<IDisplayableItem> items = new ArrayList<>();

        items.add(DelegateUtil.generateSwitchItem(getId(),context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE,currentValue));

        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isCheck, final Handler mHandler) {
        // With no device manager, nothing is published and no message is sent, so the handler
        // never hears back.
        if (mIThingSmartCamera != null) {
            mIThingSmartCamera.publishDP("ipc_local_link", isCheck, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    // A list refresh is sent before the result on both paths, so the switch row is
                    // rebuilt whether or not the publish succeeded.
                    mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                }

                @Override
                public void onPublishDpsFail(String errCode, String errMsg) {
                    // The error code and message are dropped; only the failure code reaches the
                    // handler.
                    mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
            });
        }
    }

    @Override
    public String getDescribe(Context mContext) {

        // Returns null; the row title comes from getNameResId inside the list builder.
        return null;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_linkage;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("ipc_local_link");
    }
}
