package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A base station's sound choice (detection alarm sound, doorbell ringtone): the sounds its func lists, the one in
 * use ticked. A ticked row is told by the func as 10008 with the sound; publishing it answers 1101 taken, 1102
 * refused.
 */
public class CameraSelectStationSoundModel extends BasePanelMoreModel {

    private final ICameraFunc mFunc;
    private final String mDpCode;

    public CameraSelectStationSoundModel(Context context, SafeHandler handler, String devId,
                                         Function<IThingMqttCameraDeviceManager, ICameraFunc> funcOf, String dpCode) {
        super(context, devId, handler);
        mFunc = funcOf.apply(mMQTTCamera);
        mDpCode = dpCode;
    }

    public List<IDisplayableItem> getListShowData() {
        return mFunc.isSupport() ? mFunc.getDisplayableItemClassType(mContext) : new ArrayList<>();
    }

    public void onChecked(String id) {
        if (id != null && id.startsWith(mFunc.getId())) {
            mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, true, mHandler);
        }
    }

    public void publishSound(Object sound) {
        mMQTTCamera.publishDP(mDpCode, sound, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1101);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(1102);
            }
        });
    }
}
