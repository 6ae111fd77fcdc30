/*
 * Work-mode row in the settings list. It reads the camera's mode value, labels it as power-saving
 * or continuous, and shows one clickable row with that label. Clicking posts the message code
 * given at construction to the supplied Handler rather than switching the mode itself. isSupport
 * hides the row on cameras without the capability.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作模式
 */
public class FuncBaseCameraMode extends DpFunc {

    /**
     * Message code sent to the Handler on click, so the receiver can tell which row was tapped.
     */
    private int mMsgWhat;

    public FuncBaseCameraMode(IThingMqttCameraDeviceManager thingSmartCamera, int what) {
        super(thingSmartCamera);
        mMsgWhat = what;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.CAMERA_WORK_MODE.name();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getCameraModeValue();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_camera_mode;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // The description is computed when the list is built and is not refreshed afterwards by
        // this class.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        // A null value becomes "null", which matches neither mode.
        String currentVale = String.valueOf(getCurrentValue());
        // Unlike the anti-flicker and night rows, an unrecognised value yields an empty
        // description rather than "None".
        String describe = "";

        // Only two modes are recognised: LOW_POWER maps to the power-saving string and CONTINUOUS
        // to the continuous string.
        if (CameraWorkMode.LOW_POWER.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_camera_mode_save);
        } else if (CameraWorkMode.CONTINUOUS.getDpValue().equals(currentVale)) {
            describe = context.getString(R.string.ipc_settings_camera_mode_continue);
        }

        return describe;
    }

    @Override
    public void onOperate(String dp, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only CLICK posts the message; every other operate type is ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportCameraMode();
    }

    @Override
    public String dynamicTypeName() {
        // Key taken from DynamicSettingItemName so dynamic layouts can place this row.
        return DynamicSettingItemName.WORK_MODE.getName();
    }
}
