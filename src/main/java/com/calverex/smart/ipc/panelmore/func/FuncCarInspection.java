/*
 * Renders a switch row for the "car_inspection" data point. The row appears when the device
 * supports that point, shows on when the value is true, and publishes the new state when toggled.
 * On a toggle it first posts the click message number and then publishes. The publish callback
 * posts 1327 on success and 1328 on failure, so the handler receives the click message before
 * either result.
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

public class FuncCarInspection extends DevFunc {

    /**
     * May be null; isSupport and onOperate check it, but the list builder does not, so that method
     * needs a non-null manager.
     */
    private IThingMqttCameraDeviceManager mThingCamera;
    private static final String TAG = "FuncCarInspection";

    public FuncCarInspection(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.querySupportByDPCode("car_inspection");
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.CAR_INSPECTION.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_vehicle_inspection;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The boxed value can be null when the point is unreported, and the check below turns that
        // into an off switch.
        Boolean carInspection = mThingCamera.queryValueByDPCode("car_inspection", Boolean.class);
        list.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                carInspection != null && carInspection));

        return list;
    }

    @Override
    public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean value, final Handler handler) {
        // With no manager nothing is sent at all, not even the click message.
        if (mThingCamera != null) {
            handler.sendEmptyMessage(mMsgClick);
            // value is the switch's new state and is published unchanged as the boolean data-point
            // value.
            mThingCamera.publishDP("car_inspection", value, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(1327);
                }

                @Override
                public void onPublishDpsFail(String errCode, String errMsg) {
                    handler.sendEmptyMessage(1328);
                }
            });
        }


    }
}
