/*
 * A single mode-choosing func drives both the list and the row operations. chooseNightMode
 * publishes the chosen mode's DP value for basic_nightvision through the base class's
 * publishChoice.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncNightModeChoose;

import java.util.ArrayList;
import java.util.List;

/** The infrared night vision page over the camera's basic_nightvision data point (as the night vision mode page). */
public class CameraNightModeModel extends BasePanelMoreModel implements ICameraNightModeModel {

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraNightModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(new FuncNightModeChoose(mMQTTCamera));
    }

    @Override
    public void chooseNightMode(NightStatusMode mode, final Handler handler) {
        // With no device manager, nothing is published and the handler gets nothing. The answer
        // goes to the handler passed in, not to mHandler.
        if (null != mMQTTCamera) {
            publishChoice("basic_nightvision", mode.getDpValue(), handler);
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // The same list object is used on each call, cleared and refilled, with a SpaceItem first.
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        for (ICameraFunc func : mFuncList) {
            // A row id equal to or beginning with a func's id goes to the first such func, and
            // then the loop stops.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }
}
