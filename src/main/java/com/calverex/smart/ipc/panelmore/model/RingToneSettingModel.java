package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.RingToneFun;
import com.calverex.smart.ipc.panelmore.func.RingToneVolumeFun;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chime's ringtone settings over the camera's data points: the ringtone row (a click opens the
 * ringtone choice) and the volume slider; a value published, the list refreshed when the device
 * reports one.
 */
public class RingToneSettingModel extends BasePanelMoreModel {

    /** The ringtone row was clicked: open the ringtone choice. */
    public static final int MSG_SELECT_RINGTONE = 101;
    /** The device reported one of the rows' data points. */
    public static final int MSG_UPDATE_LIST = 102;
    /** A publish answered: obj is whether the camera took it. */
    public static final int MSG_PUBLISH_RESULT = 103;

    private final List<ICameraFunc> funcList = new ArrayList<>();
    private final List<IDisplayableItem> displayableItems = new ArrayList<>();

    public RingToneSettingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        funcList.add(new RingToneFun(MSG_SELECT_RINGTONE, mMQTTCamera));
        funcList.add(new RingToneVolumeFun(mMQTTCamera));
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

    public void onClick(String key) {
        for (ICameraFunc func : funcList) {
            if (func.getId().equals(key)) {
                func.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                return;
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        if (DPModel.DP_CHIME_RING_TUNE.equals(dpCode) || DPModel.DP_RINGTONE_VOLUME.equals(dpCode)) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
    }

    public void resetDpValue(String code, Object value) {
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
