/*
 * A check/click row for doorbell ringtone settings, shown only when the device reports the
 * "ringtone_set" dp code. The row carries just its title, with empty status text and no check
 * mark. Its dynamic type name comes from DynamicSettingItemName.RINGTONE_SETTING_FUN.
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
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 门铃 铃声设置
 * </pre>
 */
public class RingToneSettingFun extends DevFunc {

    private String TAG = RingToneSettingFun.class.getSimpleName();

    /**
     * Must be non-null, because isSupport uses it without a check.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public RingToneSettingFun(IThingMqttCameraDeviceManager thingCamera, int type) {
        super(type);
        mThingCamera = thingCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ringtone_set;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.querySupportByDPCode("ringtone_set");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The current ringtone is not read here, so the status text is always empty.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.RINGTONE_SETTING_FUN.getName();
    }
}
