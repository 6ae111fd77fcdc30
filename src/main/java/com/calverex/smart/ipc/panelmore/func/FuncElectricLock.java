/*
 * Offers a battery lock action as one tappable row with the lock label and empty value text. A
 * click publishes false to the wireless_batterylock data point and reports the outcome to the
 * given handler: 120 on success and 119 on failure. Other operate types are ignored. Support and
 * the current lock state come straight from the device manager.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类说明：电池锁
 * </p>
 */
public class FuncElectricLock extends DpFunc {
    /**
     * Computed once from the notify action enum, so getId always returns the ELECTRIC_LOCK action
     * name.
     */
    private final static String ID = CameraNotifyModel.ACTION.ELECTRIC_LOCK.name();

    public FuncElectricLock(IThingMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE type, boolean idp, final Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            // Publishes false whatever value or idp was passed in; neither argument is read.
            mIThingSmartCamera.publishDP("wireless_batterylock", false, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(120);
                }

                @Override
                public void onPublishDpsFail(String errCode, String errMsg) {
                    handler.sendEmptyMessage(119);
                }
            });
        }
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportElectricLock();
    }

    @Override
    public String getDescribe(Context context) {
        // Empty because the row label is taken from getNameResId directly when the list is built.
        return "";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_batterylock;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Object getCurrentValue() {
        // Reads the lock state from the manager on each call rather than from the result of the
        // last publish.
        return mIThingSmartCamera.isElectricLock();
    }
}
