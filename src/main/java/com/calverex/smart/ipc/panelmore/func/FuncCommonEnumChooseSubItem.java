/*
 * Builds a single-choice list for any enum DP named by its code and publishes the chosen raw value
 * back to it. Labels come from an optional map from raw value to display text. With no map, the
 * raw value itself is shown after an optional prefix and before the unit set by setValueUnit. Each
 * item id is TAG plus the raw value, which onOperate strips to recover what to publish. The
 * outcome reaches the UI only as handler message 1327 on success or 1328 on failure.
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
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FuncCommonEnumChooseSubItem extends DpFunc {
    private final IThingMqttCameraDeviceManager mIThingSmartCamera;

    private static final String TAG = "FuncCommonEnumChooseSubItem";
    private final String dpCode;
    /**
     * Maps a raw enum value to its display text; a null or empty map switches to raw-value labels.
     */
    private final HashMap<String, String> map;
    private final String prefixStr;
    /**
     * Appended only to raw-value labels and empty by default.
     */
    private String valueUnit = "";

    public FuncCommonEnumChooseSubItem(IThingMqttCameraDeviceManager mIThingSmartCamera, String dpCode, HashMap<String, String> map, String prefixStr) {
        super(mIThingSmartCamera);
        this.mIThingSmartCamera = mIThingSmartCamera;
        this.dpCode = dpCode;
        this.map = map;
        this.prefixStr = prefixStr;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(dpCode);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        EnumSchemaExBean item = mIThingSmartCamera.querySchemaPropertyByDPCode(dpCode, EnumSchemaExBean.class);
        // Read as a string and compared with each raw range value to pick the checked item.
        String curValue = mIThingSmartCamera.queryValueByDPCode(dpCode, String.class);

        // Without a schema the list holds only the spacer.
        if (null == item) {
            return list;
        }
        List<String> range = item.getRange();
        for (String itemKey : range) {
            // With no label map, each raw value is shown with the optional prefix and the unit;
            // e.g. prefix "x", value "5" and unit "s" show "x5s". valueUnit is empty until
            // setValueUnit is called, so no unit is shown before then.
            if (map == null || map.isEmpty()) {
                String displayValue = TextUtils.isEmpty(prefixStr) ? "" : prefixStr;
                list.add(DelegateUtil.generateCheckItem(getId() + itemKey, displayValue + itemKey + valueUnit,
                        NormaItem.LOCATE.MIDDLE, itemKey.equals(curValue)));
                continue;
            }
            // With a map, range values that are not keys are left out, so range ["0","1","2"] with
            // keys "0" and "2" shows two items.
            boolean isKey = map.containsKey(itemKey);
            if (isKey) {
                list.add(DelegateUtil.generateCheckItem(getId() + itemKey, map.get(itemKey), NormaItem.LOCATE.MIDDLE,
                        itemKey.equals(curValue)));
            }
        }
        return list;
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operateType, boolean b, final Handler handler) {
        if (null != mIThingSmartCamera) {
            // E.g. menuId "FuncCommonEnumChooseSubItem2" gives "2"; the id must carry the TAG
            // prefix.
            String itemValue = menuId.substring(getId().length());
            // The value is published as a string, the same form the range uses.
            mIThingSmartCamera.publishDP(dpCode, itemValue, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(1327);
                }

                @Override
                public void onPublishDpsFail(String code, String error) {
                    handler.sendEmptyMessage(1328);
                }
            });
        }
    }

    public void setValueUnit(String valueUnit) {
        // Null becomes empty so no "null" text is appended; the unit shows only in lists built
        // after this call.
        this.valueUnit = TextUtils.isEmpty(valueUnit) ? "" : valueUnit;
    }
}
