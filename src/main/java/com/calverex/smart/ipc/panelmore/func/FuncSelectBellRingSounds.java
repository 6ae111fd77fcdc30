/*
 * Lists the doorbell ring tones the camera reports under a title row, checks the current tone, and
 * forwards a tapped tone to the handler as message 10005. Each tone item's id is the fixed prefix
 * "FuncDoorBellRingSounds" plus the tone value, which onOperate strips again.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSelectBellRingSounds extends DpFunc {

    public FuncSelectBellRingSounds(IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();

        IDisplayableItem normaItem;

        normaItem = DelegateUtil.generateTitleItem("", getDescribe(context));
        result.add(normaItem);

        List<String> stringList = mIThingSmartCamera.getBellRingSoundModeRange();
        String info;

        for (int i = 0; i < stringList.size(); i++) {
            info = stringList.get(i);
            // The label fills the ipc_doorbell_bell_title format with the raw tone value; the item
            // is checked when that value equals the current ring tone.
            normaItem = DelegateUtil.generateCheckItem(getId() + info, String.format(context.getString(R.string.ipc_doorbell_bell_title), info), NormaItem.LOCATE.MIDDLE, info.equals(mIThingSmartCamera.getDoorBellRingSounds()));
            result.add(normaItem);
        }

        return result;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportDoorBellRingSounds();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        // A fixed string rather than the class name; onOperate depends on its length of 22
        // characters.
        return "FuncDoorBellRingSounds";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        Message msg = new Message();
        msg.what = 10005;
        // E.g. "FuncDoorBellRingSounds2" gives "2", the tone value posted as msg.obj.
        msg.obj = item.substring(getId().length());
        handler.sendMessage(msg);
    }
}
