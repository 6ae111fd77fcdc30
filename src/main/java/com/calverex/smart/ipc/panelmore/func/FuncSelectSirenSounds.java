/*
 * Lists the siren sounds the camera reports under a title row, labels each from a string resource
 * when one exists, checks the current sound, and forwards a tapped sound to the handler as message
 * 10008. Items use the id prefix "FuncSirenSounds", which onOperate strips to recover the raw
 * sound value.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.annotation.SuppressLint;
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

public class FuncSelectSirenSounds extends DpFunc {

    public FuncSelectSirenSounds(IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();

        IDisplayableItem normaItem;

        normaItem = DelegateUtil.generateTitleItem("", getDescribe(context));
        result.add(normaItem);

        List<String> stringList = mIThingSmartCamera.getSirenSoundRange();
        String info;
        String name;


        for (int i = 0; i < stringList.size(); i++) {
            info = stringList.get(i);
            name = "";
            // The label key is the text after the last underscore; e.g. "siren_3" gives "3", and a
            // value without an underscore gives an empty name.
            if (info.contains("_")) {
                name = info.substring(info.lastIndexOf("_") + 1);
            }

            normaItem = DelegateUtil.generateCheckItem(getId() + info, getRingtoneName(context, name), NormaItem.LOCATE.MIDDLE, info.equals(mIThingSmartCamera.getSirenSoundValue()));
            result.add(normaItem);
        }

        return result;
    }

    @SuppressLint("StringFormatInvalid")
    public static String getRingtoneName(Context context, String alarmRingtoneName) {
        // Fallback label built by filling the generic siren item string with the name; it is
        // computed even when the lookup succeeds.
        String defaultName = String.format(context.getString(R.string.ipc_settings_siren_sound_item), alarmRingtoneName);
        int id = context.getResources().getIdentifier(String.format("ipc_ringtone_%s", alarmRingtoneName), "string", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists, which selects the fallback.
        return id != 0 ? context.getString(id) : defaultName;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportSirenSound();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return "FuncSirenSounds";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_siren_sound;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        Message msg = new Message();
        msg.what = 10008;
        // Drops the 15-character "FuncSirenSounds" prefix; e.g. "FuncSirenSoundssiren_3" gives
        // "siren_3".
        msg.obj = item.substring(getId().length());
        handler.sendMessage(msg);
    }
}
