/*
 * Lists each allowed voice message length as a checkable row and publishes the one the user picks.
 * The choices come from the enum schema of "leave_message_length", and the row id carries the
 * choice itself: getDisplayableItemClassType appends each range value to getId(), and onOperate
 * strips that prefix back off to recover the value to send.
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

import java.util.ArrayList;
import java.util.List;

public class DoorbellLengthFun extends DpFunc {
    /**
     * Read by every method here to query and publish the "leave_message_length" data point.
     */
    protected IThingMqttCameraDeviceManager mIThingSmartCamera;

    public DoorbellLengthFun(IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
        mIThingSmartCamera = iThingSmartCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        EnumSchemaExBean exBean = mIThingSmartCamera.querySchemaPropertyByDPCode("leave_message_length", EnumSchemaExBean.class);
        // A missing schema or range gives an empty list, so no rows are shown.
        if (exBean == null || exBean.getRange() == null) {
            return items;
        }
        List<String> range = exBean.getRange();
        if (range != null) {
            if (range.size() > 0) {
                // The value is requested as a String; a null value leaves every row unchecked.
                String value = (String) getCurrentValue();
                for (int i = 0; i < range.size(); i++) {
                    String turn = range.get(i);
                    boolean isCheck = TextUtils.equals(turn, value);
                    // For a range of "10" and "20" with current value "20", this yields ids
                    // "leave_message_length10" and "leave_message_length20", titles "10s" and
                    // "20s", and only the second checked.
                    CheckItem checkItem = DelegateUtil.generateCheckItem(getId() + turn, turn
                            + "s", NormaItem.LOCATE.MIDDLE, isCheck);
                    items.add(checkItem);
                }
            }
        }

        return items;
    }

    @Override
    public void onOperate(final String item, ICameraFunc.OPERATE_TYPE operate_type, boolean isCheck, final Handler handler) {
        // Undoes the id built above: "leave_message_length20" gives "20", which is published as
        // text; the operate type and check flag are not used, so any operation on a row selects
        // it.
        String index = item.substring(getId().length(), item.length());
        mIThingSmartCamera.publishDP("leave_message_length", index, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(102);
            }

            @Override
            public void onPublishDpsFail(String code, String message) {
                handler.sendEmptyMessage(103);

            }
        });
    }

    @Override
    public String getId() {return "leave_message_length";}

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
        return mIThingSmartCamera.queryValueByDPCode("leave_message_length", String.class);
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
