/*
 * Shows one row naming the source a shared device was received from. setShareFrom stores that
 * text, and it appears as the row's secondary text the next time the rows are built. Before any
 * call it is an empty string. The function always reports itself as supported, and both onOperate
 * overloads ignore their input.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收分享设备
 * Receive Shared Device
 *
 */
public class FuncDevFrom implements ICameraFunc {

    private String mShareFrom = "";

    private List<IDisplayableItem> dataList = new ArrayList<>();

    @Override
    public int getNameResId() {
        return R.string.thing_share_beshared;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean open, Handler handler) {

    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, int value, Handler handler) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // also changes when this runs again.
        dataList.clear();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(
                this.getId()
                , context.getString(this.getNameResId())
                , mShareFrom
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE
                , false);
        dataList.add(item);
        return dataList;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.FROM.getName();
    }

    @Override
    public String getId() {
        // The id is the name resource number as a string, so the id and the label resource always
        // change together.
        return String.valueOf(getNameResId());
    }

    public void setShareFrom(String from) {
        this.mShareFrom = from;
    }
}
