package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the settings functions. The number given is the message a click on the function's rows sends to the
 * screen's handler (the functions that act themselves override onOperate).
 */
public abstract class DevFunc implements ICameraFunc {

    protected final int mMsgClick;

    public DevFunc(int operateWhat) {
        mMsgClick = operateWhat;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean isOn, Handler handler) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(mMsgClick, id));
        }
    }

    /** A row shows unless its function says otherwise. */
    @Override
    public boolean isSupport() {
        return true;
    }

    /** One row: the function's name with its value (none when the value is the name), opening the function's page. */
    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String name = getNameResId() == 0 ? "" : context.getString(getNameResId());
        String describe = getDescribe(context);
        list.add(DelegateUtil.generateCheckClickItem(getId(), name, name.equals(describe) ? "" : describe,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public String getDescribe(Context context) {
        return getNameResId() == 0 ? "" : context.getString(getNameResId());
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public String dynamicTypeName() {
        return "";
    }
}
