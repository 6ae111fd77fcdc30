/*
 * Adds one clickable row that shows the current voice message length, such as "20s", as its
 * subtitle. It is offered only when the constructor flag is set and the "leave_message" value is
 * currently true; this class only displays the value and publishes nothing.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DoorbellMessageLengthFun extends DevFunc {
    private IThingMqttCameraDeviceManager mThingCamera;
    private boolean isSupport;

    public DoorbellMessageLengthFun(IThingMqttCameraDeviceManager thingCamera, int funcType, boolean isSupport) {
        super(funcType);
        mThingCamera = thingCamera;
        this.isSupport = isSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The value is read fresh each time the list is built; a null value concatenates to the
        // subtitle "nulls".
        String msgLength = mThingCamera.queryValueByDPCode("leave_message_length", String.class);
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), msgLength + "s", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        items.add(checkClickItem);
        return items;
    }

    @Override
    public int getNameResId() {
        return R.string.doorbell_visitor_vmsg_duration;
    }

    @Override
    public boolean isSupport() {
        // A null or false "leave_message" value hides the row, as Boolean.TRUE.equals treats null
        // as false.
        return isSupport && Boolean.TRUE.equals(mThingCamera.queryValueByDPCode("leave_message", Boolean.class));
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_doorbell_message_length";
    }
}
