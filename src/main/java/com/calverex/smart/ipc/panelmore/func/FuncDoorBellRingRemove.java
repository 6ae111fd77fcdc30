/*
 * Builds a spacer followed by a remove button for the bound doorbell ring. The pair is offered
 * only when the device supports doorbell ring status and the constructor's flag says a ring is
 * bound. Taps go to the inherited operate handling with the click message code.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingRemove extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;
    private boolean mIsRing;//是否绑定门铃

    public FuncDoorBellRingRemove(IThingMqttCameraDeviceManager mThingCamera, int msgClick, boolean isRing) {
        super(msgClick);
        mIsRing = isRing;
        this.mThingCamera = mThingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(new SpaceItem());
        IDisplayableItem item1 = DelegateUtil.generateButtonItem(this.getId(), context.getString(this.getNameResId()));
        dataList.add(item1);
        return dataList;
    }

    @Override
    public boolean isSupport() {
        // The ring setting function requires the same flag to be false, so for a given flag at
        // most one of the two entries is offered.
        return this.mThingCamera.isSupportDoorBellRingStatus() 
                && mIsRing;

    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ring_remove;
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_doorbell_ring_remove";
    }
}
