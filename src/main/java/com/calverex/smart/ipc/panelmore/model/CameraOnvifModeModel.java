/*
 * Supplies the rows of an ONVIF mode selection list from one FuncOnvifModeChoose registered in the
 * constructor. getListShowData rebuilds the shared mData on every call with a spacer first, and
 * onOperate hands row actions to the function whose id fits, passing mHandler on.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifModeChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraOnvifModeModel extends BasePanelMoreModel implements ICameraOnvifModeModel {

    /**
     * 1 << 4 gives 16.
     */
    public static final int MSG_ONVIF_MODE_UPDATE = 1 << 4;

    private final List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * Final reference, but its contents are cleared and refilled by each getListShowData call.
     */
    private final List<IDisplayableItem> mData = new ArrayList<>();


    public CameraOnvifModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initList() {
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc object : mFuncList) {
            // Unsupported functions contribute no rows, leaving only the spacer.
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
            // Prefix matching lets ids such as "f_1" reach a function with id "f"; break stops
            // after the first hit.
            if (object.getId().equals(id) || id.startsWith(object.getId())) {
                object.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncOnvifModeChoose(mMQTTCamera));
    }
}
