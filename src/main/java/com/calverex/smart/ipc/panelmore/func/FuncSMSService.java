/*
 * Settings row for an SMS service entry whose visibility, title and target url are all set after
 * construction, through setSupport and setInfo. The row is built from the stored title. A tap
 * posts the stored url to the handler under the inherited mMsgClick code.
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

import java.util.ArrayList;
import java.util.List;

public class FuncSMSService extends DevFunc {
    public static String ADD_VALUE_SMS_SERVICE_TAG = "personal_push_sms_service";
    /**
     * False until setSupport is called, so a new instance is hidden.
     */
    private boolean isSupport;
    private String title;
    private String url;


    public FuncSMSService(int nameStringId) {
        super(nameStringId);
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.VALUE_ADD_SMS.getName();
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mList = new ArrayList<>();
        IDisplayableItem normaItem;
        normaItem =
                DelegateUtil.generateCheckClickItem(getId(), title, "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        mList.add(normaItem);
        return mList;
    }

    @Override
    public String getId() {
        return FuncSMSService.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE type, boolean check, Handler handler) {
        // Message.obtain reuses a pooled message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = mMsgClick;
        // url is null if setInfo was never called, and it is passed on as is.
        msg.obj = url;
        handler.sendMessage(msg);
    }

    public void setInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
