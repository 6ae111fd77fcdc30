/*
 * Lets the user pick a doorbell chime ringtone from the enum range of the "vth_chime_ring_tune"
 * data point. getDisplayableItemClassType turns each range value into a CheckItem whose id is the
 * data point code with that value appended, and checks the one equal to the device's current
 * string value. onOperate reverses this: it strips the code prefix from the tapped item's id and
 * publishes the remainder as the new value. A failed publish is reported back through the caller's
 * handler.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 门铃选择铃声
 */
public class SelectRingToneFun extends DpFunc {
    private String TAG = SelectRingToneFun.class.getSimpleName();

    /**
     * Compiled once and matched against the whole string by isNumber; a plain digit run such as
     * "3" or "-2" matches, which lets getRingtoneName parse it.
     */
    private static Pattern pattern = Pattern.compile("-?[0-9]+(\\\\.[0-9]+)?");

    public SelectRingToneFun(IThingMqttCameraDeviceManager cameraDevice) {
        super(cameraDevice);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ringtone;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.querySupportByDPCode("vth_chime_ring_tune");
    }

    @Override
    public String getId() {
        return "vth_chime_ring_tune";
    }


    /**
     * 铃声名转显示
     */
    private String getRingtoneName(Context context, String str) {
        String ringToneName ;
        // Non-numeric range values, e.g. "ding", skip the resource lookup and use the generic
        // title formatted with the raw value.
        if (isNumber(str)) {
            int tmpInt = Integer.valueOf(str);
            // Only values up to 10 try a localized name; e.g. "12" goes straight to the generic
            // title formatted with "12".
            if(tmpInt <= 10){
                // Resolves a string resource by name at runtime, e.g. 3 looks up "ipc_ringtone_3";
                // getIdentifier returns 0 when no such resource exists.
                int resId = context.getResources().getIdentifier(String.format("ipc_ringtone_%s", tmpInt), "string", context.getPackageName());
                if (0 != resId)
                    ringToneName = context.getString(resId);
                else
                    ringToneName = "";
                // Catches both a missing resource and one with empty text, so either case still
                // falls back to the generic title.
                if (TextUtils.isEmpty(ringToneName))
                    ringToneName = String.format(context.getString(R.string.ipc_doorbell_bell_title), str);
            } else {
                ringToneName = String.format(context.getString(R.string.ipc_doorbell_bell_title), str);
            }
        } else {
            ringToneName = String.format(context.getString(R.string.ipc_doorbell_bell_title), str);
        }
        return ringToneName;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        EnumSchemaExBean enumSchemaBean = mIThingSmartCamera.querySchemaPropertyByDPCode("vth_chime_ring_tune", EnumSchemaExBean.class);
        // A missing schema or range gives an empty list, so no ringtone rows appear.
        if (enumSchemaBean != null && enumSchemaBean.getRange() != null) {
            List<String> rangeList = enumSchemaBean.getRange();
            for (int i = 0; i < rangeList.size(); i++) {
                String itemValue = rangeList.get(i);
                String ringToneName = getRingtoneName(context, itemValue);
                L.e(TAG, "getDisplayableItemClassType: ringToneName=" + ringToneName + " itemValue=" + itemValue);
                // The current value is queried again for every entry; equals on itemValue means a
                // null current value simply leaves every row unchecked.
                CheckItem item = DelegateUtil.generateCheckItem(getId() + itemValue, ringToneName, NormaItem.LOCATE.MIDDLE, itemValue.equals(getCurrentValue()));
                list.add(item);
            }
        }
        return list;
    }


    private static boolean isNumber(String str) {
        return pattern.matcher(str).matches();
    }

    @Override
    public void onOperate(String operateType, ICameraFunc.OPERATE_TYPE operateTYPE, final boolean isPriority, final Handler handler) {
        // Expects operateType to be an item id from getDisplayableItemClassType, e.g.
        // "vth_chime_ring_tune3" yields "3"; an id shorter than the code would throw
        // StringIndexOutOfBoundsException.
        String keyValue = operateType.substring(getId().length());
        mIThingSmartCamera.publishDP(getId(), keyValue, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {

            }

            @Override
            public void onPublishDpsFail(String code, String error) {
                // Only failure is reported: message 102 with false goes to the handler, while
                // success sends nothing.
                handler.sendMessage(MessageUtil.getMessage(102, false));
            }
        });
    }

    @Override
    public Object getCurrentValue() {
        // Read as String so it compares directly with the string range values in
        // getDisplayableItemClassType.
        return mIThingSmartCamera.queryValueByDPCode("vth_chime_ring_tune", String.class);
    }

}
