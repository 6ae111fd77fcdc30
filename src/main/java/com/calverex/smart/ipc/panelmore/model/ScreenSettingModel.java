/*
 * Lists the camera screen's settings rows through three function objects held in a fixed order.
 * getListShowData rebuilds the rows from the functions the camera supports. onDeviceDpUpdate sends
 * MSG_UPDATE_LIST when a reported code equals one function's id, and the page is expected to fetch
 * the list again then. resetDpValue publishes any code and reports success or failure as a Boolean
 * in MSG_PUBLISH_RESULT.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.ScreenAutoWakeFun;
import com.calverex.smart.ipc.panelmore.func.ScreenLightNessFun;
import com.calverex.smart.ipc.panelmore.func.ScreenOffTimeFun;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen's settings (wake on motion, brightness, screen-off time) over its data points:
 * the rows the camera supports, a value published, the list refreshed when the device reports one.
 */
public class ScreenSettingModel extends BasePanelMoreModel {

    /** The device reported one of the screen's data points. */
    public static final int MSG_UPDATE_LIST = 102;
    /** A publish answered: obj is whether the camera took it. */
    public static final int MSG_PUBLISH_RESULT = 103;

    /**
     * The order in which functions are added here sets the order of the rows.
     */
    private final List<ICameraFunc> funcList = new ArrayList<>();
    /**
     * This one list is cleared and refilled on every getListShowData call. A reference returned
     * earlier therefore sees the new contents rather than a snapshot.
     */
    private final List<IDisplayableItem> displayableItems = new ArrayList<>();

    public ScreenSettingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        funcList.add(new ScreenAutoWakeFun(mMQTTCamera));
        funcList.add(new ScreenLightNessFun(mMQTTCamera));
        funcList.add(new ScreenOffTimeFun(mMQTTCamera));
    }

    public List<IDisplayableItem> getListShowData() {
        displayableItems.clear();
        displayableItems.add(new SpaceItem());
        for (ICameraFunc func : funcList) {
            if (func.isSupport()) {
                displayableItems.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return displayableItems;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        // Matches the reported code against each function's id. The first match sends a single
        // message, and other codes are ignored after the base model handles them.
        for (ICameraFunc func : funcList) {
            if (func.getId().equals(dpCode)) {
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                return;
            }
        }
    }

    public void resetDpValue(String code, Object value) {
        // The code is not checked against the functions, so any data point can be published this
        // way. The result arrives as a Boolean true or false in obj.
        mMQTTCamera.publishDP(code, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PUBLISH_RESULT, true));
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PUBLISH_RESULT, false));
            }
        });
    }
}
