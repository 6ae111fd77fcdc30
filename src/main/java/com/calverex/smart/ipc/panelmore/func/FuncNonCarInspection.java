/*
 * Shows one switch for the "non_car_inspection" data point and publishes the new state when
 * toggled. It extends DevFunc rather than DpFunc. It keeps its own device manager in mThingCamera
 * and builds its own publish callback with its own message codes.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncNonCarInspection extends DevFunc {
    private static final String TAG = FuncNonCarInspection.class.getSimpleName();
    /**
     * Set once in the constructor; every query and publish in this class goes through it.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncNonCarInspection(IThingMqttCameraDeviceManager cameraDevice, int typeIcon) {
        super(typeIcon);
        mThingCamera = cameraDevice;
    }

    @Override
    public String dynamicTypeName() {
        // The dynamic type name comes from the shared DynamicSettingItemName table rather than a
        // literal.
        return DynamicSettingItemName.NON_CAR_INSPECTION.getName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> mList = new ArrayList<>();
        // A null value is shown as off.
        Boolean m = mThingCamera.queryValueByDPCode("non_car_inspection", Boolean.class);
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), mContext.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, m != null && m.booleanValue());
        mList.add(item);
        return mList;
    }

    @Override
    public void onOperate(String actionId, ICameraFunc.OPERATE_TYPE operateType,
                          boolean status, Handler handler) {
        if (mThingCamera != null) {
            // mMsgClick is posted before publishing, so the handler hears of the tap before the
            // outcome. The callback then posts 1328 on failure or 1327 on success, dropping the
            // error details. With no device manager, nothing is sent at all.
            handler.sendEmptyMessage(mMsgClick);
            mThingCamera.publishDP("non_car_inspection", status, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsFail(String errann, String errer) {
                    handler.sendEmptyMessage(1328);
                }

                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(1327);
                }
            });
        }
    }

    @Override
    public int getNameResId() {
        return R.string.non_motor_vehicle_inspection;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.querySupportByDPCode("non_car_inspection");
    }

}
