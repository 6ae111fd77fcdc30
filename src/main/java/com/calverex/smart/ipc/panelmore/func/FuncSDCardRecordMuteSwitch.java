/*
 * Shows one switch for muting audio in SD-card recordings and publishes the new state to the
 * camera as the "ipc_mute_record" data point. The switch state is read from the manager when the
 * list is built. The outcome of each publish reaches the handler as bare message codes: 1679 on
 * success, 1203 then 1680 on failure. When the camera supports a record switch, visibility also
 * depends on that switch.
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
 * Used for：录像声音开关
 */
public class FuncSDCardRecordMuteSwitch extends DpFunc {

    public FuncSDCardRecordMuteSwitch(IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        IDisplayableItem normaItem;
        // Single item, hence LOCATE.SINGLE; the id is the class simple name and the initial state
        // is the manager's current mute value.
        normaItem = DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, mIThingSmartCamera.isSDCardRecordMuteSwitch());
        result.add(normaItem);
        return result;
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera == null) {
            return false;
        }

        // 支持录像开关时，需录像开关打开才显示
        if (mIThingSmartCamera.isSupportSdCardRecordSwitch()) {
            // E.g. a camera whose record switch exists but is off hides this item even if muting
            // is supported.
            return mIThingSmartCamera.isSDCardRecordSwitch() && mIThingSmartCamera.isSupportSdCardRecordMuteSwitch();
        } else {
            return mIThingSmartCamera.isSupportSdCardRecordMuteSwitch();
        }
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_sd_mute_record);
    }

    @Override
    public String getId() {
        return FuncSDCardRecordMuteSwitch.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        // check is the new switch position; this method does not reset the switch itself and on
        // failure only posts codes.
        mIThingSmartCamera.publishDP("ipc_mute_record", check, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String dpCode, String code) {
                // Both codes are posted in this order on every failure; dpCode and code are not
                // forwarded.
                handler.sendEmptyMessage(1203);
                handler.sendEmptyMessage(1680);
            }

            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(1679);
            }
        });
    }
}
