/*
 * Shows one switch for motion tracking and publishes its new state. Unlike the plain data-point
 * rows, both support and value go through the PTZ manager returned by getPTZManager(). The label
 * comes from getNameResId(), since getDescribe returns null.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionTracking extends DpFunc {

    public FuncMotionTracking(int typeIcon, int type, IThingMqttCameraDeviceManager mThingCameraManager) {
        super(typeIcon, type, mThingCameraManager);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_tracking_settings;
    }

    @Override
    public String getDescribe(Context mContext) {
        return null;
    }

    @Override
    public String getId() {
        return FuncMotionTracking.class.getSimpleName();
    }

    @Override
    public Object getCurrentValue() {
        // Returns null; the switch state is read from the PTZ manager at display time instead.
        return null;
    }

    @Override
    public boolean isSupport() {
        // Returns false when there is no device manager, before the PTZ manager is touched.
        return mIThingSmartCamera != null && mIThingSmartCamera.getPTZManager().querySupportByDPCode("motion_tracking");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        // Boolean.TRUE.equals turns a missing (null) value into off instead of failing on
        // unboxing.
        boolean value = Boolean.TRUE.equals(mIThingSmartCamera.getPTZManager().getCurrentValue("motion_tracking", Boolean.class));
        List<IDisplayableItem> mList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), mContext.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, value);
        mList.add(item);
        return mList;
    }

    @Override
    public void onOperate(String itemName, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {
        if (mIThingSmartCamera != null) {
            // The callback maps the outcome to pushFailAction or pushSuccessAction on the handler,
            // so the panel learns whether the device accepted the change. The error code and text
            // are dropped.
            mIThingSmartCamera.getPTZManager().publishDps("motion_tracking", status, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    handler.sendEmptyMessage(pushFailAction);
                }

                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(pushSuccessAction);
                }
            });
        }
    }
}
