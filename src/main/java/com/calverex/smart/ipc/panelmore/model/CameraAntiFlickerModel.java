/*
 * Builds the anti-flicker page's rows from one FuncAntiFlickerChoose over the model's camera, and
 * sends row events to the camera. getListShowData rebuilds the rows into the same mData on each
 * call, and onOperate passes a row's event to the func along with the model's handler.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncAntiFlickerChoose;

import java.util.ArrayList;
import java.util.List;

/** The anti-flicker page over the camera's basic_anti_flicker data point (as the picture flip page). */
public class CameraAntiFlickerModel extends BasePanelMoreModel {

    private final FuncAntiFlickerChoose mFunc;
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraAntiFlickerModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // mMQTTCamera is set up by the super constructor, so the func is created after it.
        mFunc = new FuncAntiFlickerChoose(mMQTTCamera);
    }

    /** Publishes mode; the handler gets 1101 when the camera took it, 1102 when it refused. */
    public void chooseAntiFlickerMode(AntiFlickerMode mode, final Handler handler) {
        publishChoice("basic_anti_flicker", mode.getDpValue(), handler);
    }

    public List<IDisplayableItem> getListShowData() {
        // Clearing first stops repeated calls from piling up rows; the same list object is
        // returned each time.
        mData.clear();
        mData.add(new SpaceItem());
        // Without support, the page holds only the spacer.
        if (mFunc.isSupport()) {
            mData.addAll(mFunc.getDisplayableItemClassType(mContext));
        }
        return mData;
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        // Only ids that start with the func's id reach it; a null id is ignored.
        if (id != null && id.startsWith(mFunc.getId())) {
            mFunc.onOperate(id, type, checked, mHandler);
        }
    }
}
