/*
 * Builds the rows of an ONVIF authentication-method settings list and publishes the chosen method
 * to the camera. The constructor registers one FuncOnvifAuthenticationChoose. getListShowData
 * turns the supported functions into rows each time it is called, behind a leading SpaceItem.
 * onOperate routes a row action to the function whose id matches. chooseOnvifAuthenticationMode
 * writes "onvif_auth_method" and reports the result to the caller's handler as message 1102 on
 * failure or 1101 on success.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifAuthenticationChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraOnvifAuthenticationModel extends BasePanelMoreModel implements ICameraOnvifAuthenticationModel {

    public static final int MSG_ONVIF_AUTHENTICATION_MODE = 4097;

    /**
     * Registered functions, built once in the constructor and shared by list building and action
     * routing.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * Row list reused across calls; each rebuild clears it first so rows never pile up.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraOnvifAuthenticationModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }

    private void initList() {
        mData.clear();
        // The spacer is added even when no function is supported, so the list always has at least
        // one row.
        mData.add(new SpaceItem());
        for (ICameraFunc object : mFuncList) {
            if (object.isSupport()) {
                mData.addAll(object.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void chooseOnvifAuthenticationMode(OnvifAuthenticationMode mode, final Handler handler) {
        // A null camera means the call is silently skipped with no callback to the handler.
        if (null != mMQTTCamera) {
            mMQTTCamera.publishDP("onvif_auth_method", mode.getDpValue(), new IPublishDpsCallback() {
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
            // Exact id or prefix match, stopping at the first function that fits, e.g. function id
            // "a" takes "a" and "a1".
            if (object.getId().equals(id) || id.startsWith(object.getId())) {
                object.onOperate(id, type, checked, mHandler);
                break;
            }
        }
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncOnvifAuthenticationChoose(mMQTTCamera));
    }
}
