/*
 * Builds the playback settings list from ICameraFunc feature handlers and keeps it in step with
 * the device. When the model is created, initFun registers a single handler, for the quick time
 * length. getListShowData turns the supported handlers into rows. A change to
 * "recording_length_set" posts MSG_UPDATE_LIST so the view asks for rows again.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.PlayBackQuickTimeLengthFun;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayBackSettingModel extends BasePanelMoreModel {

    public static final int MSG_UPDATE_LIST = 101;
    public static final int MSG_TOAST = 102;
    private String TAG = PlayBackSettingModel.class.getSimpleName();

    private List<ICameraFunc> funcList = new ArrayList<>();
    /**
     * Reused on every call, so a list returned earlier is cleared and refilled by the next call.
     */
    List<IDisplayableItem> displayableItems = new ArrayList<>();

    public PlayBackSettingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initFun();
    }

    public List<IDisplayableItem> getListShowData() {
        displayableItems.clear();

        // Rows start with a SpaceItem of 20, then each supported handler's items follow in
        // registration order; unsupported handlers add nothing.
        displayableItems.add(new SpaceItem(20));
        for (ICameraFunc func : funcList) {
            if (func.isSupport()) {
                List<IDisplayableItem> items = func.getDisplayableItemClassType(mContext);
                displayableItems.addAll(items);
            }
        }
        return displayableItems;
    }

    @Override
    public void onDeviceDpUpdate(String s) {
        super.onDeviceDpUpdate(s);
        if ("recording_length_set".equals(s)) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
    }

    private void initFun() {
        funcList.add(new PlayBackQuickTimeLengthFun(mMQTTCamera));

    }

    public void resetDpValue(String code, Object value) {
        // Success posts nothing, and failure posts MSG_TOAST built with false.
        mMQTTCamera.publishDP(code, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
            }

            @Override
            public void onPublishDpsFail(String code, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST, false));
            }
        });
    }
}
