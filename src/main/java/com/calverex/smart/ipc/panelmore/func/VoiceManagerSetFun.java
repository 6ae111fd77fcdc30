/*
 * Adds a single arrow-marked click row for choosing a voice message. It appears only when the
 * constructor flag is set and the device currently reports the "leave_message" data point as true.
 * Because the device is read each time support is checked, the row follows that switch as it
 * changes.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音选择功能
 */
public class VoiceManagerSetFun extends DevFunc {
    private final boolean isSupport;
    /**
     * Used only by isSupport's live read of "leave_message"; since the flag is checked first, it
     * must be non-null only when the flag is true.
     */
    private IThingMqttCameraDeviceManager iThingSmartCamera;

    public VoiceManagerSetFun(int resId, IThingMqttCameraDeviceManager iThingSmartCamera, boolean isSupport) {
        super(resId);
        this.iThingSmartCamera = iThingSmartCamera;
        this.isSupport = isSupport;
    }


    @Override
    public int getNameResId() {
        return R.string.doorbell_vmsg_select;
    }

    @Override
    public boolean isSupport() {
        // Boolean.TRUE.equals makes a null or missing value count as off, with no unboxing
        // NullPointerException; e.g. flag true but leave_message false hides the row.
        return isSupport && Boolean.TRUE.equals(iThingSmartCamera.queryValueByDPCode("leave_message", Boolean.class));
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        ClickItem voiceManagerSetClick = DelegateUtil.generateClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, true);
        // Shows an arrow on the row; the list always holds exactly this one item.
        voiceManagerSetClick.setShowArrow(true);
        list.add(voiceManagerSetClick);

        return list;
    }

    @Override
    public String dynamicTypeName() {
        // Distinct from VoiceManagerFun's "camerasetting_voice_manager", so the two rows are told
        // apart.
        return "camerasetting_voice_manager_set";
    }

}
