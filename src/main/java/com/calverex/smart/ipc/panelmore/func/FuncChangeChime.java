/*
 * Lists the chime types allowed by the camera's chime range as check rows and publishes the chosen
 * one to the "chime_settings" data point. getDataList maps each known data-point value to a label,
 * walks the device range in its own order, skips values it has no label for, and checks the row
 * matching the current chime value. Row ids are the class id plus the ChimeMode constant name, not
 * the data-point value. onOperate strips the id, resolves the constant with ChimeMode.valueOf and
 * publishes its data-point value, posting 1101 on success and 1102 on failure.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuncChangeChime extends DpFunc {


    public FuncChangeChime(IThingMqttCameraDeviceManager TuyaCameraDevice) {
        super(TuyaCameraDevice);
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportChime();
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
        return "FuncChangeChime";
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getChimeValue();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        return getDataList(context);
    }

    @Override
    public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean value, final Handler handler) {
        // For example, the id "FuncChangeChime" + "DIGITAL" yields "DIGITAL". valueOf throws
        // IllegalArgumentException if the remaining text is not a ChimeMode constant name.
        String mode = itemID.substring(getId().length(), itemID.length());
        mIThingSmartCamera.publishDP("chime_settings", ChimeMode.valueOf(mode).getDpValue(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(1101);
            }

            @Override
            public void onPublishDpsFail(String errCode, String errMsg) {
                handler.sendEmptyMessage(1102);
            }

        });
    }

    private List<IDisplayableItem> getDataList(Context context) {
        String chimeValue;
        List<IDisplayableItem> list = new ArrayList<>();
        int textId;
        ChimeMode dpType;
        // Keyed by data-point value, so lookups use exactly what the device reports in its range.
        Map<String, Integer> textMap = new HashMap<>();
        textMap.put(ChimeMode.WITHOUT.getDpValue(), R.string.ipc_chime_type_without);
        textMap.put(ChimeMode.MECHIANEL.getDpValue(), R.string.ipc_chime_type_mechanical);
        textMap.put(ChimeMode.DIGITAL.getDpValue(), R.string.ipc_chime_type_digital);
        textMap.put(ChimeMode.DIGIT.getDpValue(), R.string.ipc_chime_type_digit);
        // The range must be non-null, because the for-each loop below would throw on null. Rows
        // appear in range order.
        List<String> chimeValues = mIThingSmartCamera.getChimeRange();
        // Cast to String, so a current value of any other type throws ClassCastException here.
        chimeValue = (String) mIThingSmartCamera.getChimeValue();
        for (String curValue : chimeValues) {
            if (textMap.containsKey(curValue)) {
                // Unboxing is safe because containsKey was checked and every stored label id is
                // non-null.
                textId = textMap.get(curValue);
                // This must return a non-null mode for each value in textMap, or dpType.name()
                // below throws.
                dpType = ChimeMode.getModeByValue(curValue);
                // An exact match, so at most one item is checked; a null chimeValue checks none.
                if (curValue.equals(chimeValue)) {
                    list.add(DelegateUtil.generateCheckItem(getId() + dpType.name(),
                            context.getString(textId),
                            NormaItem.LOCATE.MIDDLE,
                            true));
                } else {
                    list.add(DelegateUtil.generateCheckItem(getId() + dpType.name(),
                            context.getString(textId),
                            NormaItem.LOCATE.MIDDLE,
                            false));
                }
            }
        }
        return list;
    }
}
