/*
 * Lists the recording-mode settings rows from one FuncChangeRecordModel, built in the constructor
 * with the context and camera. getListShowData rebuilds mData on each call, adds no spacer row,
 * and leaves it empty when the first function is unsupported. onOperate routes row actions to the
 * function whose id fits and passes mHandler on.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.FuncChangeRecordModel;

import java.util.ArrayList;
import java.util.List;

public class CameraRecordModeModel extends BasePanelMoreModel implements ICameraRecordModeModel {

    /**
     * Constant values are -1 and 100.
     */
    public static final int MSG_TITLE = -1;
    public static final int MSG_CLICK_RECORD_MODE_TIMING_SETTING = 100;

    private List<IDisplayableItem> mData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraRecordModeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initList() {
        mData.clear();
        // The first registered function gates the whole list: if it is unsupported, mData stays
        // empty even if later functions are supported.
        boolean isRecordModeSupport = mFuncList.get(0).isSupport();
        if (!isRecordModeSupport) {
            return;
        }
        for (ICameraFunc object : mFuncList) {
            if (object.isSupport()) {
                // With the gate passed, each supported function appends its rows in registration
                // order.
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
            // Exact id or prefix match; the first match handles the action and the loop stops.
            if (object.getId().equals(id) || id.startsWith(object.getId())) {
                object.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncChangeRecordModel(mContext, mMQTTCamera));
    }
}
