/*
 * Builds the rows of a doorbell ring-tune selection list and publishes the chosen tune to the
 * camera. The constructor registers one FuncSelectBellRingSounds. getListShowData rebuilds the
 * shared mData on each call, adding no spacer row. onOperate forwards row actions to the matching
 * function with mHandler. choiceRingSongs writes "chime_ring_tune" and notifies the handler the
 * caller passes in, with 1102 on failure and 1101 on success.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.FuncSelectBellRingSounds;

import java.util.ArrayList;
import java.util.List;

public class CameraSelectBellSoundModel extends BasePanelMoreModel implements ICameraSelectBellSoundModel {


    /**
     * Functions behind the list, registered once by the constructor.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * Same list object returned on every call, rebuilt in place.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectBellSoundModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initList() {
        // No spacer row here, so the list is empty when the function is unsupported.
        mData.clear();
        for (ICameraFunc object : mFuncList) {
            if (object.isSupport()) {
                mData.addAll(object.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        for (ICameraFunc object : mFuncList) {
            // Exact or prefix id match; only the first matching function acts.
            if (object.getId().equals(id) || id.startsWith(object.getId())) {
                object.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncSelectBellRingSounds(mMQTTCamera));
    }

    @Override
    public void choiceRingSongs(DoorBellRingSoundsMode mode, final Handler handler) {
        // The result goes to the handler passed in, not to mHandler.
        mMQTTCamera.publishDP("chime_ring_tune", mode.getDpValue(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String code, String msg) {
                handler.sendEmptyMessage(1102);
            }

            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(1101);
            }
        });
    }
}
