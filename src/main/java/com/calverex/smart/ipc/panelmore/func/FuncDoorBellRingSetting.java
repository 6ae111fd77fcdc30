/*
 * Shows a spacer and a clickable entry for setting up the doorbell ring. It is offered only while
 * no ring is bound and the chime is in digital mode. The row has no secondary text, and its tap
 * goes to the inherited operate handling with the click message code. It is the counterpart of the
 * ring removal entry, which needs the opposite bound flag.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingSetting extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;
    private boolean mIsRing;//是否绑定门铃

    public FuncDoorBellRingSetting(IThingMqttCameraDeviceManager mMqttCamera, int msgClick, boolean isRing) {
        super(msgClick);
        this.mThingCamera = mMqttCamera;
        mIsRing = isRing;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(new SpaceItem());
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(
                this.getId()
                , context.getString(this.getNameResId())
                , ""
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE
                , true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public boolean isSupport() {
        // All three must hold: ring status is supported, no ring is bound, and the chime value
        // equals the DIGITAL mode's data point value. Because equals is called on the enum's
        // value, a null chime value just gives false.
        return this.mThingCamera.isSupportDoorBellRingStatus() 
                && !mIsRing
                && ChimeMode.DIGITAL.getDpValue().equals(mThingCamera.getChimeValue());

    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_doorbell_ring_setting";
    }
}
