/*
 * Adds a camera check to DevFunc: the msgWhat given to the constructor goes to DevFunc as the
 * row's message, and the row's name and dynamic type name are fixed values.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The face recognition row, shown for a camera that recognises faces; a click opens the face recognition page.
 */
public class FaceDetectModel extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FaceDetectModel(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        // A null device manager gives false, which hides the row without calling into null.
        return mThingCamera != null && mThingCamera.isSupportFaceRecognition();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_face_detection;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.FACE.getName();
    }
}
