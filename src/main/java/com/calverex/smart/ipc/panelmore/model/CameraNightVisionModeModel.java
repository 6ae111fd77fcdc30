/*
 * Builds the rows of a night-vision mode settings list and publishes the mode the user picks to
 * the camera. The constructor registers a single FuncNightVisionModeChoose. getListShowData
 * rebuilds the rows from it on each call, and onOperate sends row actions back to that function.
 * chooseNightMode writes the "nightvision_mode" data point and answers through the handler the
 * caller passes in, not through mHandler.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncNightVisionModeChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraNightVisionModeModel extends BasePanelMoreModel implements ICameraNightVisionModeModel {

    /**
     * Functions whose rows form the list and which receive onOperate calls; filled once by the
     * constructor.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * The same list instance is cleared and refilled by every getListShowData call, so a reference
     * from an earlier call changes too.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraNightVisionModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // Field initializers have already run after super(...), so mFuncList exists here, and
        // mMQTTCamera is read as the base constructor left it.
        initAllFuncList();
    }

    private void initList() {
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc object : mFuncList) {
            if (object.isSupport()) {
                mData.addAll(object.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void chooseNightMode(NightVisionMode mode, final Handler handler) {
        // Without a camera nothing is published and the handler never gets a message.
        if (null != mMQTTCamera) {
            mMQTTCamera.publishDP("nightvision_mode", mode.getDpValue(), new IPublishDpsCallback() {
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
            // With a function id of "x", both "x" and "x_2" match; break keeps it to the first
            // match.
            if (object.getId().equals(id) || id.startsWith(object.getId())) {
                object.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncNightVisionModeChoose(mMQTTCamera));
    }
}
