/*
 * Click row that shows the current picture flip or rotation mode and, when tapped, sends the
 * constructor's message code to the handler. appPlayerFlip picks one of two modes: device mode
 * reads getMirrorFlipMode and uses FRAME_FLIP as its id, while player mode reads the
 * "ipc_player_flip" DP as a string and uses FRAME_PLAYER_FLIP. getDescribe turns the current value
 * into a label by matching it against the CameraFlipMode DP values, and
 * getDisplayableItemClassType puts that label in the row's summary. isSupport makes the two modes
 * exclusive on one device.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMirrorFlip extends DpFunc {

    private int mMsgWhat;
    /**
     * False by default, so the two-argument constructor builds the device-mode row.
     */
    private boolean appPlayerFlip = false;

    public FuncMirrorFlip(IThingMqttCameraDeviceManager camera, int msgwhat) {
        super(camera);
        mMsgWhat = msgwhat;
    }

    public FuncMirrorFlip(IThingMqttCameraDeviceManager camera, int msgwhat, boolean appPlayerFlip) {
        super(camera);
        mMsgWhat = msgwhat;
        this.appPlayerFlip = appPlayerFlip;
    }

    @Override
    public String getId() {
        CameraNotifyModel.ACTION action = this.appPlayerFlip ?
                CameraNotifyModel.ACTION.FRAME_PLAYER_FLIP : CameraNotifyModel.ACTION.FRAME_FLIP;
        return action.name();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler mHandler) {
        // Only CLICK is acted on; the handler must be non-null then.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            mHandler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public Object getCurrentValue() {
        // In player mode a missing DP yields null.
        return appPlayerFlip ? mIThingSmartCamera.queryValueByDPCode("ipc_player_flip", String.class) :
                mIThingSmartCamera.getMirrorFlipMode();
    }

    @Override
    public String getDescribe(Context ctx) {
        // String.valueOf turns a null value into "null", which matches no mode and falls through
        // to the empty label.
        String status = String.valueOf(getCurrentValue());
        // For example, a value equal to HORIZONTAL's DP value gives the flip-horizontal label; the
        // checks run in order, so the first match wins.
        if (CameraFlipMode.CLOSE.getDpValue().equals(status)) {
            return ctx.getString(R.string.ipc_settings_status_off);
        } else if (CameraFlipMode.HORIZONTAL.getDpValue().equals(status)) {
            return ctx.getString(R.string.ipc_settings_flip_horizontal);
        } else if (CameraFlipMode.VERTICAL.getDpValue().equals(status)) {
            return ctx.getString(R.string.ipc_settings_flip_vertical);
        } else if (CameraFlipMode.ROTATE90.getDpValue().equals(status)) {
            return ctx.getString(R.string.ipc_settings_flip_rotate_90);
        } else if (CameraFlipMode.ROTATE180.getDpValue().equals(status)) {
            return ctx.getString(R.string.ipc_settings_flip_rotate);
        } else if (CameraFlipMode.ROTATE270.getDpValue().equals(status)) {
            return ctx.getString(R.string.ipc_settings_flip_rotate_270);
        } else {
            // Any unknown value leaves the summary empty.
            return "";
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        result.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return result;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera == null) return false;
        // Device mode needs isSupportMirrorFlip and player mode needs it false, so the two
        // instances are never both supported. Player mode also needs "ipc_flip_set" unsupported
        // and "ipc_player_flip" supported.
        if (appPlayerFlip) {
            return !mIThingSmartCamera.isSupportMirrorFlip() && !mIThingSmartCamera.querySupportByDPCode("ipc_flip_set")
                    && mIThingSmartCamera.querySupportByDPCode("ipc_player_flip");
        } else {
            return mIThingSmartCamera.isSupportMirrorFlip();
        }
    }
}
