/*
 * Builds the rows of a PIR mode settings list and publishes the chosen PIR mode to the camera. The
 * constructor registers one FuncPIRChoose. getListShowData rebuilds the shared mData with a
 * leading spacer on each call, and onOperate passes row actions to the matching function along
 * with mHandler. choosePIRMode writes "pir_switch" and signals the handler given by the caller,
 * with 1102 on failure and 1101 on success.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncPIRChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraPIRModel extends BasePanelMoreModel implements ICameraPIRModel {


    /**
     * Functions behind the list, added once in the constructor.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * Reused row list, cleared at the start of every rebuild.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraPIRModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initList() {
        mData.clear();
        // The spacer always comes first, ahead of any function rows.
        mData.add(new SpaceItem());
        for (ICameraFunc object : mFuncList) {
            if (object.isSupport()) {
                mData.addAll(object.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void choosePIRMode(PIRMode mode, final Handler handler) {
        // No message reaches the handler when there is no camera.
        if (null != mMQTTCamera) {
            mMQTTCamera.publishDP("pir_switch", mode.getDpValue(), new IPublishDpsCallback() {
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
            // Accepts the function's own id or any id starting with it, e.g. "p" matches "p2";
            // only the first match runs.
            if (object.getId().equals(id) || id.startsWith(object.getId())) {
                object.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncPIRChoose(mMQTTCamera));
    }
}
