/*
 * Shows the doorbell ringtone currently chosen, read from the "vth_chime_ring_tune" dp code, as
 * the status text of one check/click row. getDisplayableItemClassType reads the raw value and,
 * when present, passes it to getRingtoneName. getRingtoneName maps numeric values up to 10 to a
 * per-number string resource when one exists, and otherwise wraps the raw text in the bell-title
 * format string. isNumber decides the numeric case with one shared precompiled pattern.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 门铃 接通状态下点击铃声
 * </pre>
 */
public class RingToneFun extends DevFunc {

    private String TAG = RingToneFun.class.getSimpleName();

    /**
     * Must be non-null: isSupport and getDisplayableItemClassType call it without a check.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    /**
     * Matches an optional leading minus and one or more digits, e.g. "3" and "-1"; it is compiled
     * once and shared by every instance.
     */
    private static Pattern pattern = Pattern.compile("-?[0-9]+(\\\\.[0-9]+)?");

    public RingToneFun(int type, IThingMqttCameraDeviceManager thingCamera) {
        super(type);
        mThingCamera = thingCamera;
    }

    @Override
    public String getId() {
        return "Ringtone";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ringtone;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.querySupportByDPCode("vth_chime_ring_tune");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String ringTone = mThingCamera.queryValueByDPCode("vth_chime_ring_tune", String.class);
        // The raw dp value is replaced by a display name before being shown as the row's status
        // text; a value not yet reported shows no text.
        if (ringTone != null) {
            ringTone = getRingtoneName(context, ringTone);
        }
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), ringTone, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_ringtone";
    }

    /**
     * 获取需要展示的铃声
     */
    private String getRingtoneName(Context context, String ringTone) {
        String result;
        // Only text accepted by the pattern reaches Integer.valueOf.
        if (isNumber(ringTone)) {
            int num = Integer.valueOf(ringTone);
            // For example, "3" looks up the string resource ipc_ringtone_3 in the app package,
            // while "12" skips the lookup.
            if (num <= 10) {
                int ringToneID = context.getResources().getIdentifier(String.format("ipc_ringtone_%s", num),
                        "string", context.getPackageName());
                String name = "";
                // getIdentifier returns 0 when no resource has that name, so name stays empty and
                // the title format is used instead.
                if (ringToneID != 0) {
                    name = context.getString(ringToneID);
                }
                if (TextUtils.isEmpty(name)) {
                    // The format receives the raw text, e.g. "3", not the parsed number.
                    result = String.format(context.getString(R.string.ipc_doorbell_bell_title), ringTone);
                } else {
                    result = name;
                }
            } else {
                result = String.format(context.getString(R.string.ipc_doorbell_bell_title), ringTone);
            }
        } else {
            // Non-numeric values such as "abc" are also shown through the title format.
            result = String.format(context.getString(R.string.ipc_doorbell_bell_title), ringTone);
        }
        return result;
    }

    /**
     * 判断字符串是否是数字
     */
    private static boolean isNumber(String ringTone) {
        // matches() requires the whole string to fit, so "3a" is not treated as a number.
        return pattern.matcher(ringTone).matches();
    }
}
