/*
 * Adds a product manual entry whose visibility and target URL are set from outside after
 * construction, and passes the URL to the panel when the entry is operated. setSupport and setUrl
 * must be called before the row is shown or tapped; until then isSupport is false and the message
 * carries a null URL.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.List;

public class FuncProductManual extends DevFunc {


    /**
     * Defaults to false, so the entry stays hidden until setSupport(true) is called.
     */
    private boolean isSupport;
    private String url;

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public int getNameResId() {
        return R.string.thing_device_detail_product_instruction;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Keeps the row layout that DevFunc defines.
        return super.getDisplayableItemClassType(context);
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Message.obtain takes a pooled message; mMsgClick from DevFunc is the what code and the
        // current url goes in obj, whatever the key or operate type.
        Message message = Message.obtain();
        message.what = mMsgClick;
        message.obj = url;
        handler.sendMessage(message);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FuncProductManual(int changeDisplayWhat) {
        super(changeDisplayWhat);
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PRODUCT_MANUAL.getName();
    }
}
