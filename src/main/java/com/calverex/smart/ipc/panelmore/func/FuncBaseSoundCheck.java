/*
 * Switch row for sound (decibel) detection, bound to the decibel_switch DP. It shows a toggle
 * whose state is read from that DP. When operated, it publishes the new on/off value back to the
 * device. The row appears only when the camera reports the DP.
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
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseSoundCheck extends DpFunc {

    /**
     * dpId and operate go to DpFunc unchanged, while this class reads and writes the DP by its
     * code string.
     */
    public FuncBaseSoundCheck(int dpId, int operate, IThingMqttCameraDeviceManager thingSmartCamera) {
        super(dpId, operate, thingSmartCamera);
    }

    @Override
    public void onOperate(String dp, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Publishes for any operate type, using isOpen as the new switch value; what happens with
        // the result is left to the callback built from handler.
        mIThingSmartCamera.publishDP("decibel_switch", isOpen, genCommonCallBack(handler));
    }

    @Override
    public String getId() {
        // Fixed string id for this row.
        return "FuncBaseSoundCheck";
    }

    @Override
    public Object getCurrentValue() {
        // A null camera or a reading that is not TRUE both give false.
        return mIThingSmartCamera != null
                && mIThingSmartCamera.queryValueByDPCode("decibel_switch", Boolean.class) == Boolean.TRUE;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detected_switch_settings;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Read directly without the null check used in getCurrentValue, so the camera must be
        // present when the list is built.
        boolean isOpen = mIThingSmartCamera.queryValueByDPCode("decibel_switch", Boolean.class) == Boolean.TRUE;
        List<IDisplayableItem> list = new ArrayList<>();

        // A switch item rather than a click row, so its state shows the setting and no description
        // is passed.
        list.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(R.string.ipc_sound_detected_switch_settings),
                NormaItem.LOCATE.MIDDLE,
                isOpen));

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        // No text summary for this row, so callers receive null.
        return null;
    }

    @Override
    public boolean isSupport() {
        // Support depends only on the camera exposing the decibel_switch DP code.
        return mIThingSmartCamera != null
                && mIThingSmartCamera.querySupportByDPCode("decibel_switch");
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.SOUND_DETECTED.getName();
    }
}
