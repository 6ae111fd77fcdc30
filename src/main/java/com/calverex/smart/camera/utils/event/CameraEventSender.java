/*
 * Builds a CameraNotifyModel for a device and an action and sub-action pair, then publishes it.
 * Every public method fills a fresh model through generateCameraNotifyModel and adds either error
 * fields or a payload object. Each path then goes through the single-argument sendEvent, which
 * logs the model and passes it to EventSender.notifyCameraMessage. Success events carry status 1
 * and failure events status 2, matching CameraNotifyModel.STATUS_SUCCESS and STATUS_FAIL.
 */
package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public final class CameraEventSender {
    private static final String TAG = "CameraEventSender";

    /**
     * A new model is created for every event, so no model is shared between calls; hashCode is
     * copied through unchanged.
     */
    private static CameraNotifyModel generateCameraNotifyModel(String devId, CameraNotifyModel.ACTION action,
            CameraNotifyModel.SUB_ACTION subAction, int status, int hashCode) {
        CameraNotifyModel cameraNotifyModel = new CameraNotifyModel(devId);
        cameraNotifyModel.setSubAction(subAction);
        cameraNotifyModel.setAction(action);
        cameraNotifyModel.setStatus(status);
        cameraNotifyModel.setHashCode(hashCode);
        return cameraNotifyModel;
    }

    private static void sendEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int status, int hashCode) {
        sendEvent(generateCameraNotifyModel(devId, action, subAction, status, hashCode));
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, String errorCode, String errorMsg, int hashCode) {
        // Status 2 is STATUS_FAIL. The error code and message are set only on this path, so
        // success events leave them null.
        CameraNotifyModel generateCameraNotifyModel = generateCameraNotifyModel(devId, action, subAction, 2, hashCode);
        generateCameraNotifyModel.setErrorCode(errorCode);
        generateCameraNotifyModel.setErrorMsg(errorMsg);
        sendEvent(generateCameraNotifyModel);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int hashCode) {
        sendEvent(devId, action, subAction, 1, hashCode);
    }

    private CameraEventSender() {
    }

    private static void sendEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int status, Object obj, int hashCode) {
        CameraNotifyModel generateCameraNotifyModel = generateCameraNotifyModel(devId, action, subAction, status, hashCode);
        generateCameraNotifyModel.setObj(obj);
        sendEvent(generateCameraNotifyModel);
    }

    /**
     * Every public sender ends here, and the model's toString is logged before dispatch.
     */
    private static void sendEvent(CameraNotifyModel cameraNotifyModel) {
        L.d("CameraEventSender", "sendEvent " + cameraNotifyModel);
        EventSender.notifyCameraMessage(cameraNotifyModel);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj, int hashCode) {
        sendEvent(devId, action, subAction, 1, obj, hashCode);
    }
}
