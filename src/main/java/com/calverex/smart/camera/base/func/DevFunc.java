package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

/**
 * Base of the settings functions. The number given is the message a click on the function's rows sends to the
 * screen's handler (the functions that act themselves override onOperate).
 */
public abstract class DevFunc implements ICameraFunc {

    protected final int mOperateWhat;

    public DevFunc(int operateWhat) {
        mOperateWhat = operateWhat;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean isOn, Handler handler) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(mOperateWhat, id));
        }
    }

    /** A row shows unless its function says otherwise. */
    @Override
    public boolean isSupport() {
        return true;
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
