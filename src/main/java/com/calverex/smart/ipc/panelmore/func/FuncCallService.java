/*
 * Provides a call-service settings row whose visibility, title and target URL are set from outside
 * rather than read from the device. isSupport reports true only after setSupport(true). setInfo
 * must run before the list is built, or the row has a null title and a tap sends a null url. A tap
 * posts the DevFunc click message number with the url as the message object.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.ipc.panelmore.utils.ThingConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class FuncCallService extends DevFunc {
    public static String ADD_VALUE_CALL_SERVICE_TAG = "personal_push_call_service";
    private String title;
    private String url;

    /**
     * Defaults to false, so the row stays hidden until setSupport is called.
     */
    private boolean isSupport;

    /**
     * True only when both configuration checks pass; the second check runs only if the first
     * returns true.
     */
    private boolean getConfigSupport() {
        return ThingConfigUtils.isSupportFeaturedServiceByConfigureCenter()
                && ThingConfigUtils.isSupportFeaturedServiceByNG();
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.VALUE_ADD_CALL_SERVICE.getName();
    }

    @Override
    public int getNameResId() {
        // No string resource is used; the row title comes from setInfo.
        return 0;
    }

    /**
     * Stores both values as given, with no null checks; they are read later by the list builder
     * and onOperate.
     */
    public void setInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public FuncCallService(int msgWhat) {
        super(msgWhat);
    }

    @Override
    public String getId() {
        return "FuncCallService";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateCheckClickItem(getId(),
                title,
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));
        return items;
    }

    @Override
    public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        // Message.obtain takes a pooled message. Only the url travels with it; itemID, type and
        // value are ignored.
        Message msg = Message.obtain();
        msg.what = mMsgClick;
        msg.obj = url;
        handler.sendMessage(msg);
    }

}
