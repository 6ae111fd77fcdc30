/*
 * A DevFunc row that shows while the camera reports video layout support, and describes the layout
 * in use by matching the camera's layout value against the dpValue of each mode it knows: ALL,
 * FULL and ZOOM.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The video layout row with the layout in use; a click opens the layout page (camera_video_layout).
 */
public class FuncVideoLayout extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncVideoLayout(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.isSupportVideoLayout();
    }

    @Override
    public Object getCurrentValue() {
        // Reads the device manager without the null check that isSupport makes.
        return mThingCamera.getVideoLayoutValue();
    }

    @Override
    public String getDescribe(Context context) {
        // String.valueOf turns whatever the camera returns into text, so a null value becomes
        // "null" and matches no mode rather than throwing.
        String value = String.valueOf(getCurrentValue());
        if (VideoLayoutMode.ALL.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_video_layout_panozoom);
        } else if (VideoLayoutMode.FULL.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_video_layout_pano);
        } else if (VideoLayoutMode.ZOOM.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_video_layout_zoom);
        }
        // A value that matches none of the three modes leaves the description empty.
        return "";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_video_layout;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.VIDEO_LAYOUT.getName();
    }
}
