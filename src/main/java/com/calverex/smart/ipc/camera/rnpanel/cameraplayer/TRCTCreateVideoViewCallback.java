/*
 * Handles view-creation and touch callbacks for one device's video view. It binds the created
 * render object to the device through RNCameraLinker, reports taps to JS as "didTapVideoView" with
 * the devId, and turns touch moves into PTZ start and finger lift into PTZ stop. Both PTZ calls
 * use the helper given at construction.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;

/**
 * 初始化回调
 */
public class TRCTCreateVideoViewCallback extends AbsVideoViewCallback {


    private String devId;
    private ReactContext mReactContext;
    private IThingIPCDpHelper dpHelper;

    /**
     * The helper may be null, and then both PTZ gestures are ignored.
     */
    public TRCTCreateVideoViewCallback(String devId, ReactContext reactContext, IThingIPCDpHelper dpHelper) {
        this.devId = devId;
        this.mReactContext = reactContext;
        this.dpHelper = dpHelper;
    }

    @Override
    public void onCreated(Object o) {
        // 完成渲染绑定
        RNCameraLinker.getInstance().bindView2Camera(devId, o);
    }

    @Override
    public void videoViewClick() {
        WritableMap map = Arguments.createMap();
        map.putString("devId", devId);
        TRCTCommonUtil.sendEvent(mReactContext, "didTapVideoView", map);
    }

    @Override
    public void onActionUP() {
        if (dpHelper != null) {
            DpHelperExtendKt.stopPtz(dpHelper);
        }
    }

    @Override
    public void startCameraMove(int direction) {
        if (dpHelper != null) {
            // The integer direction is converted through PTZDirection.parseDirectionFromString
            // before movement starts.
            DpHelperExtendKt.startPtz(dpHelper, PTZDirection.parseDirectionFromString(direction));
        }
    }
}
