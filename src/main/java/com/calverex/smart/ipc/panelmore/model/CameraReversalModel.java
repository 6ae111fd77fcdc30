/*
 * Builds the rows of an image flip settings list and publishes the chosen flip mode. The
 * constructor reads the "isAppPlayer" intent extra from the hosting Activity and registers one
 * FuncReversalMode built with that flag. The flag also picks which data point chooseReversalMode
 * writes. getListShowData rebuilds mData with a spacer first, and onOperate passes row actions to
 * the matching function.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncReversalMode;

import java.util.ArrayList;
import java.util.List;

public class CameraReversalModel extends BasePanelMoreModel implements ICameraReversalModel {

    private List<ICameraFunc> mFuncList = new ArrayList<>();

    private List<IDisplayableItem> mData = new ArrayList<>();

    /**
     * Read once in the constructor; it picks "ipc_player_flip" when true and "ipc_flip" when
     * false, here and in FuncReversalMode.
     */
    private final boolean isAppPlayer;

    public CameraReversalModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // The context must be an Activity, since the cast throws ClassCastException for any other
        // Context.
        Intent intent = ((Activity) context).getIntent();
        isAppPlayer = intent.getBooleanExtra("isAppPlayer", false);
        // Must follow the flag assignment, because FuncReversalMode is given isAppPlayer.
        initAllFuncList();
    }

    private void initList() {
        mData.clear();
        // The leading spacer is present even when no function rows follow.
        mData.add(new SpaceItem());
        for (ICameraFunc object : mFuncList) {
            if (object.isSupport()) {
                mData.addAll(object.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void chooseReversalMode(CameraFlipMode mode, final Handler handler) {
        // With no camera nothing is published and the handler gets no message.
        if (null != mMQTTCamera) {
            // For example, with isAppPlayer true the mode value goes to "ipc_player_flip"; the
            // result reaches the caller's handler as 1102 on failure or 1101 on success.
            mMQTTCamera.publishDP(isAppPlayer ? "ipc_player_flip" : "ipc_flip", mode.getDpValue(), new IPublishDpsCallback() {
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

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        for (ICameraFunc object : mFuncList) {
            // First function whose id equals the given id, or is a prefix of it, handles the
            // action.
            if (object.getId().equals(id) || id.startsWith(object.getId())) {
                object.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncReversalMode(mMQTTCamera, 1000, isAppPlayer));
    }
}
