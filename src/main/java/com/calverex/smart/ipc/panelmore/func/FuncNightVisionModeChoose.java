/*
 * Lists the night vision modes the device offers as check items labelled auto, IR or color, and
 * marks the current one. On a tap it passes the chosen raw value to the handler. Item ids are TAG
 * followed by the range value, and onOperate recovers the value by removing TAG, so the two stay
 * in step only while getId() returns TAG.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncNightVisionModeChoose extends DpFunc {

    private static final String TAG = FuncNightVisionModeChoose.class.getSimpleName();

    public FuncNightVisionModeChoose(IThingMqttCameraDeviceManager mThingCameraManager) {
        super(mThingCameraManager);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context mContext) {
        return null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<String> vals = mIThingSmartCamera.getNightVisionModeRange();
        List<IDisplayableItem> mList = new ArrayList<>();
        // A null range gives an empty list. Values matching none of AUTO, IR or COLOR still
        // appear, with an empty label.
        if (vals != null) {
            NormaItem item;
            for (int i = 0; i < vals.size(); i++) {
                String name = "";
                String val = vals.get(i);
                if (NightVisionMode.AUTO.getDpValue().equals(val)) {
                    String auto = mContext.getString(R.string.ipc_settings_nightvision_auto);
                    name = auto;
                } else if (NightVisionMode.IR.getDpValue().equals(val)) {
                    String closed = mContext.getString(R.string.ipc_settings_nightvision_ir);
                    name = closed;
                } else if (NightVisionMode.COLOR.getDpValue().equals(val)) {
                    String opened = mContext.getString(R.string.ipc_settings_nightvision_color);
                    name = opened;
                }
                // An item is checked when its raw value equals the value the device reports, which
                // is queried again for each entry. Unlike the night mode list, no not-synchronized
                // flag is set here.
                item = DelegateUtil.generateCheckItem(getId() + vals.get(i), name, NormaItem.LOCATE.MIDDLE, vals.get(i).equals(mIThingSmartCamera.getNightVisionModeValue()));
                mList.add(item);
            }
        }
        return mList;

    }

    @Override
    public boolean isSupport() {
        return null != mIThingSmartCamera && mIThingSmartCamera.isSupportNightVisionMode();
    }

    @Override
    public void onOperate(String actionId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {
        // Unlike the night mode list, the suffix is not parsed: it is sent as a String in obj,
        // with what set to 1088. For an id "FuncNightVisionModeChoose" followed by value v, obj is
        // exactly v.
        String month = actionId.substring(getId().length());
        Message msg = new Message();
        msg.obj = month;
        msg.what = 1088;
        handler.sendMessage(msg);
    }


}
