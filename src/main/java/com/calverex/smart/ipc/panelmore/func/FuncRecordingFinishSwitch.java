/*
 * Offers a switch for the ipc_recording_finish data point, followed by a title row about the
 * reminder, and publishes the switch's new state to the device. The switch reads its on state
 * straight from the data point value. Only a failed publish is reported back, as handler message
 * 1002.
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

/**
 * Recording finish reminder switch
 *
 */
public class FuncRecordingFinishSwitch extends DpFunc {

    public FuncRecordingFinishSwitch(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public boolean isSupport() {
        // A function with no camera is never shown.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("ipc_recording_finish");
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicItems = new ArrayList<>();

        // The switch is on only when the data point value is Boolean.TRUE, so null or missing
        // reads as off; its label is getDescribe's text, not a name resource.
        basicItems.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE,
                mIThingSmartCamera.queryValueByDPCode("ipc_recording_finish", Boolean.class) == Boolean.TRUE));
        // The title row reuses the switch's id, so both items carry the same key.
        basicItems.add(DelegateUtil.generateTitleItem(getId(), context.getString(R.string.ipc_recording_duration_finish_reminder)));

        return basicItems;
    }

    @Override
    public int getNameResId() {
        // No name resource; the label comes from getDescribe instead.
        return 0;
    }
    
    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_recording_duration_finish);
    }

    @Override
    public String getId() {
        return FuncRecordingFinishSwitch.class.getSimpleName();
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isOpen, final Handler handler) {
        // Success is ignored; a failure is signalled only by what code 1002, without the error
        // code or message.
        mIThingSmartCamera.publishDP("ipc_recording_finish", isOpen, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {}

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                handler.sendEmptyMessage(1002);
            }
        });
    }

}
