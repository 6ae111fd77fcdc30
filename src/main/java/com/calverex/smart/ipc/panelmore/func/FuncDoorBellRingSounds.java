/*
 * Shows a title row for the digital chime type, followed by a clickable row whose secondary text
 * names the current ringtone. These rows are offered when ring sounds are supported and a ring is
 * bound. The ringtone is fetched from the device manager each time the rows are built. A tap sends
 * a message with the base click code, whose payload is the part of the tapped item's id that
 * follows this function's constant id.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingSounds extends DevFunc {

    private IThingMqttCameraDeviceManager mIThingSmartCamera;
    private boolean mIsRing;//是否绑定门铃

    public FuncDoorBellRingSounds(IThingMqttCameraDeviceManager mIThingSmartCamera, int msgClick, boolean isRing) {
        super(msgClick);
        this.mIThingSmartCamera = mIThingSmartCamera;
        mIsRing = isRing;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The ringtone is cast to String and substituted into the localized title template.
        String ringtone = (String)mIThingSmartCamera.getDoorBellRingSounds();
        String tune = String.format(context.getString(R.string.ipc_doorbell_bell_title),ringtone);
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(
                this.getId()
                , context.getString(this.getNameResId())
                , tune
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE
                , true);
        // Added before the clickable row so the title heads it; the title item's id is empty.
        dataList.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_chime_type_digital)));
        dataList.add(item);
        return dataList;
    }

    @Override
    public boolean isSupport() {
        return this.mIThingSmartCamera.isSupportDoorBellRingSounds() 
                && mIsRing;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public String getId() {
        // This constant is 22 characters long, and onOperate uses that length to strip the prefix
        // from the tapped id.
        return "FuncDoorBellRingSounds";
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean open, Handler handler) {
        // The part of the item id after this function's id is passed on as the payload
        Message msg = new Message();
        msg.what = mMsgClick;
        // Example: for the id "FuncDoorBellRingSounds_2", msg.obj becomes "_2". An id equal to the
        // constant gives an empty string, and an id shorter than 22 characters throws.
        msg.obj = id.substring(getId().length());
        handler.sendMessage(msg);
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_doorbell_ringsounds";
    }
}
