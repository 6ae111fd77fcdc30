package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One function of a camera's settings list: whether the camera supports it, the rows it shows, and what a
 * click, switch, check or seek on its rows does.
 */
public interface ICameraFunc {

    enum OPERATE_TYPE {
        CLICK,
        SWITCH,
        CHECK,
        SEEK
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE operateType, boolean isOn, Handler handler);

    /** A seek's value on the function's rows; most functions have no slider. */
    default void onOperate(String id, OPERATE_TYPE operateType, int value, Handler handler) {
    }

    default String getDescribe(Context context) {
        return "";
    }

    default Object getCurrentValue() {
        return null;
    }

    /**
     * Name of the function in the dynamic settings configuration.
     */
    String dynamicTypeName();
}
