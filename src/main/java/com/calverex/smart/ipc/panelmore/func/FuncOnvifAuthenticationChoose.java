/*
 * Builds a pick list with one check item for each ONVIF authentication value the device reports,
 * and ticks the item that matches the current mode. Each item id is getId() followed by the raw
 * value. onOperate strips that prefix back off, parses the remainder as an integer and posts it to
 * the handler in a message whose what is 4097.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncOnvifAuthenticationChoose extends DpFunc {
    private static final String TAG = "FuncOnvifAuthenticationChoose";

    public FuncOnvifAuthenticationChoose(IThingMqttCameraDeviceManager thingCameraDevice) {
        super(thingCameraDevice);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The camera manager and the range it returns must be non-null here; unlike
        // getCurrentValue, this method has no null guard.
        List<String> onvifRange = mIThingSmartCamera.getOnvifAuthenticationRange();
        for (int i = 0; i < onvifRange.size(); i++) {
            // Any reported value other than the digest or WS value gets the literal label "None".
            String name = "None";
            if (OnvifAuthenticationMode.DIGEST.getDpValue().equals(onvifRange.get(i))) {
                name = context.getString(R.string.ipc_settings_onvif_authentication_digest);
            } else if (OnvifAuthenticationMode.WS.getDpValue().equals(onvifRange.get(i))) {
                name = context.getString(R.string.ipc_settings_onvif_authentication_ws);
            }

            // For a range value "2" the id is "FuncOnvifAuthenticationChoose2". The item is ticked
            // when its value equals the current mode as a string, or equals "0" when no mode is
            // known.
            list.add(DelegateUtil.generateCheckItem(
                    getId() + onvifRange.get(i),
                    name,
                    NormaItem.LOCATE.MIDDLE,
                    onvifRange.get(i).equals(String.valueOf(getCurrentValue()))
            ));
        }

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public Object getCurrentValue() {
        if (mIThingSmartCamera != null && mIThingSmartCamera.getOnvifAuthenticationMode() != null) {
            return mIThingSmartCamera.getOnvifAuthenticationMode();
        } else {
            // This "0" fallback is what the list compares against when the camera or its mode is
            // missing.
            return "0";
        }
    }

    @Override
    public int getNameResId() {
        // Returns 0, so this entry has no title string of its own.
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler handler) {
        // getId() is 29 characters, so "FuncOnvifAuthenticationChoose2" yields "2". A value that
        // is not a decimal integer makes parseInt throw NumberFormatException.
        String temp = id.substring(getId().length(), id.length());
        Message push = new Message();
        push.what = 4097;
        push.obj = Integer.parseInt(temp);
        handler.sendMessage(push);
    }
}
