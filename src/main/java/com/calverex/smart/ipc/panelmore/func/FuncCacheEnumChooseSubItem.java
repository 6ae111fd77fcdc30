/*
 * Builds a single-choice list from the enum range of one device data point and stores the choice
 * in local SharedPreferences instead of publishing it to the device. A row is created only for
 * range values that have a label in the supplied map. The row whose value equals the cached string
 * is checked, with the default standing in when nothing has been cached yet. Selecting a row
 * strips the id prefix to recover the value, writes it under the configured key and posts message
 * 1327.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FuncCacheEnumChooseSubItem extends DpFunc {
    private static final String TAG = "FuncCacheEnumChooseSubItem";

    private final String dpCode;
    /**
     * Preference key under which the chosen enum value is stored and read back.
     */
    private final String sharedPreferencesK;
    private final SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Returned by the preference read when the key is absent, so this value shows as checked
     * before the user has chosen anything.
     */
    private final String defaultValue;
    /**
     * Maps a range value to its display label; range values without an entry get no row.
     */
    private final HashMap<String,String> map;
    /**
     * Holds the same manager passed to the superclass; isSupport null-checks it, while the list
     * builder does not.
     */
    private final IThingMqttCameraDeviceManager mIThingSmartCamera;

    public FuncCacheEnumChooseSubItem(IThingMqttCameraDeviceManager ISmartCamera, String dpCode, HashMap<String,String> map, String sharedPreferencesFileName, String sharedPreferencesK, String defaultValue) {
        super(ISmartCamera);
        mIThingSmartCamera = ISmartCamera;
        this.dpCode = dpCode;
        this.map=map;
        this.sharedPreferencesK = sharedPreferencesK;
        this.defaultValue = defaultValue;
        // Preferences are opened with the application context and the file name given to the
        // constructor, so separate instances with the same file and key share one stored choice.
        this.sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), sharedPreferencesFileName);
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(dpCode);
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public int getNameResId() {
        return 0;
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
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        ArrayList<IDisplayableItem> list = new ArrayList<>();
        // A spacer always heads the list, so a missing schema still returns a one-item list rather
        // than an empty one.
        list.add(new SpaceItem());

        EnumSchemaExBean enumSchemaExBean = mIThingSmartCamera.querySchemaPropertyByDPCode(dpCode, EnumSchemaExBean.class);
        if (enumSchemaExBean != null) {
            List<String> enumIntRange = enumSchemaExBean.getRange();
            String cacheValue = sharedPreferencesUtil.getStringValue(sharedPreferencesK, defaultValue);
            // Row order follows the device's range order. Each row id is the class tag followed by
            // the raw value, for example TAG + v for a value v, which onOperate later reverses.
            for (String value : enumIntRange) {
                if(map.containsKey(value))
                    list.add(DelegateUtil.generateCheckItem(getId() + value,
                        map.get(value),
                        NormaItem.LOCATE.MIDDLE,
                        value.equals(cacheValue)));
            }
        }

        return list;
    }

    @Override
    public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        // Drops the tag prefix to get the raw value back: TAG + v yields v. This requires itemID
        // to start with the tag, and a shorter id throws.
        String decString = itemID.substring(getId().length());
        sharedPreferencesUtil.putStringValue(sharedPreferencesK, decString);
        // Posted after the preference write, with type and value ignored, so the handler can
        // refresh from the new cached choice.
        handler.sendEmptyMessage(1327);
    }
}
