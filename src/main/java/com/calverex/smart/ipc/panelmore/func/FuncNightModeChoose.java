/*
 * Lists the night modes the device offers as check items, labels each one and marks the current
 * mode. On a tap it hands the chosen mode to the handler as an integer.
 * getDisplayableItemClassType builds ids as TAG plus the raw range value, and onOperate reverses
 * that by stripping TAG, so both depend on getId() returning TAG.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncNightModeChoose extends DpFunc {
    private static final String TAG = FuncNightModeChoose.class.getSimpleName();

    public FuncNightModeChoose(IThingMqttCameraDeviceManager panelMoreDeviceManager) {
        super(panelMoreDeviceManager);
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
        List<String> vals = mIThingSmartCamera.getNightModeRange();
        List<IDisplayableItem> mList = new ArrayList<>();
        // A null range yields an empty list, so no items are shown.
        if (vals != null) {
            NormaItem item;
            for (int i = 0; i < vals.size(); i++) {
                String name = "";
                String val = vals.get(i);
                // Values matching none of AUTO, OPEN or CLOSE still get an item, labelled with the
                // empty string.
                if (NightStatusMode.AUTO.getDpValue().equals(val)) {
                    String auto = mContext.getString(R.string.ipc_basic_night_vision_auto);
                    name = auto;
                } else if (NightStatusMode.OPEN.getDpValue().equals(val)) {
                    String on = mContext.getString(R.string.ipc_basic_night_vision_on);
                    name = on;
                } else if (NightStatusMode.CLOSE.getDpValue().equals(val)) {
                    String off = mContext.getString(R.string.ipc_basic_night_vision_off);
                    name = off;
                }
                boolean status = vals.get(i).equals(mIThingSmartCamera.getNightModeValue());
                item = DelegateUtil.generateCheckItem(getId() + vals.get(i), name, NormaItem.LOCATE.MIDDLE, status);
                // Only the selected item is flagged, using whether the "basic_nightvision" data
                // point has not yet synchronized.
                if (status) {
                    item.setNotSynchronized(mIThingSmartCamera.isNotDPSynchronized("basic_nightvision"));
                }
                mList.add(item);
            }
        }
        return mList;
    }

    @Override
    public boolean isSupport() {
        return null != mIThingSmartCamera && mIThingSmartCamera.isSupportNightMode();
    }

    @Override
    public void onOperate(String actionId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {
        // For a range entry "2" the id is "FuncNightModeChoose2". Stripping TAG leaves "2", which
        // is sent as Integer 2 in obj with what set to 1000. The suffix must be decimal digits, or
        // parseInt throws NumberFormatException.
        String month = actionId.substring(getId().length(), actionId.length());
        Message msg = new Message();
        msg.obj = Integer.parseInt(month);
        msg.what = 1000;
        handler.sendMessage(msg);
    }

}
