/*
 * Drives a camera preview that moves to and saves preset points. It connects the camera stream,
 * starts and stops preview, and sends pan-tilt, zoom, sleep and preset commands as data points.
 * Results are posted as numbered messages through the shared SafeHandler. The model is registered
 * as a PTZ listener when built and removed in onDestroy, and it turns ipc_preset_set updates into
 * the same message as a successful preset set. Notify events reaching onEventMainThread are
 * forwarded only while isFont is set, and preset events only when tagged with this instance's
 * identity hash.
 */
package com.calverex.smart.ipc.presetpoint.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.EnumSchemaBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.utils.MessageUtil;

import java.util.Set;

public class CameraPresetPointPreviewModel extends BaseCameraModel implements CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel, IThingIPCPTZListener {

    public CameraPresetPointPreviewModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // From here until onDestroy removes it, onPTZDeviceDpUpdate fires for this model. The
        // constructor expects mMQTTCamera and its PTZ manager to exist.
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    @Override
    public void connect() {
        if (mThingSmartCamera != null) {
            // Both outcomes post message 2033, with 0 on success and with 1 plus the error code i2
            // on failure. Each also sends a connect event tagged with this instance's identity
            // hash.
            mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                    CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPresetPointPreviewModel.this));


                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, Integer.valueOf(i2)));
                    CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(i2), "", System.identityHashCode(CameraPresetPointPreviewModel.this));

                }
            });
        }
    }

    @Override
    public void disconnect() {
        // Does nothing without an initialized camera. No callback is passed, so the result is
        // never posted.
        if (mThingSmartCamera != null)
            mThingSmartCamera.disconnect(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    @Override
    public void rotatePoint(String point) {
        // The preset action is sent only when the camera reports support for it; otherwise the
        // call is dropped without any message.
        if (mMQTTCamera.isSupportPresetAction()) {
            mMQTTCamera.setPresetAction(point);
        }
    }

    @Override
    public void startPlay() {
        this.mThingSmartCamera.startPreview(4, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPresetPointPreviewModel.this));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A session id of -1 also disconnects the camera before the failure is posted.
                if (sessionId == -1) {
                    disconnect();
                }
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                // The fail event carries the fixed code string "10004" in place of errCode.
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(CameraPresetPointPreviewModel.this));

            }
        });
    }

    @Override
    public int supportPtzDirection() {
        // Returns 0 when both axes are supported, 1 for horizontal only and 2 for vertical only.
        // It returns -1 when neither pair is complete or when the schema or its range is missing.
        // An axis counts only if both of its directions are present; for example, a range of up,
        // down and left lacks right, so the result is 2.
        int ptzDirection = -1;
        if (mMQTTCamera != null
            && mMQTTCamera.getPTZManager() != null
            && mMQTTCamera.getPTZManager().getSchemaProperty("ptz_control", EnumSchemaBean.class) != null) {
            Set<String> ptzDirectionStrs = mMQTTCamera.getPTZManager().getSchemaProperty("ptz_control", EnumSchemaBean.class).getRange();
            if (ptzDirectionStrs == null) {
                return ptzDirection;
            } else {
                boolean hasVertical = false;
                boolean hasHorizontal = false;
                if (ptzDirectionStrs.contains(PTZDirection.UP.getDpValue()) && ptzDirectionStrs.contains(PTZDirection.DOWN.getDpValue())) {
                    hasVertical = true;
                }
                if (ptzDirectionStrs.contains(PTZDirection.LEFT.getDpValue()) && ptzDirectionStrs.contains(PTZDirection.RIGHT.getDpValue())) {
                    hasHorizontal = true;
                }
                if (hasHorizontal && hasVertical) {
                    ptzDirection = 0;
                } else if (hasHorizontal) {
                    ptzDirection = 1;
                } else if (hasVertical) {
                    ptzDirection = 2;
                } else {
                    ptzDirection = -1;
                }
                return ptzDirection;
            }
        } else {
            return ptzDirection;
        }
    }

    @Override
    public void startPtz(PTZDirection ptzDirection) {
        // On success, the value read back from ptz_control is posted with 7200 and 0, rather than
        // the direction that was requested. On error, the message text s1 is posted with 1.
        mMQTTCamera.getPTZManager().publishDps("ptz_control", ptzDirection.getDpValue(), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, s1));
            }

            @Override
            public void onSuccess() {
                String value = mMQTTCamera.getPTZManager().getCurrentValue("ptz_control", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, value));
            }
        });
    }

    @Override
    public void stopPtz() {
        // No callback is passed, so a failed stop is not reported.
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", true, null);
    }

    @Override
    public void stopPlay() {
        mThingSmartCamera.stopPreview(null);
    }

    @Override
    public void generateMonitor(Object object) {
        mThingSmartCamera.generateCameraView(object);
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    @Override
    public void enableDeviceSleep(boolean isSleep) {

        mMQTTCamera.enableSleep(isSleep);
    }


    @Override
    public boolean isSupportFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_control");
    }

    @Override
    public boolean isSupportStopFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_stop");
    }

    @Override
    public boolean isSupportPTZ() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    /**
     * Status 1 reports the current sleep state for 2082, status 2 reports the error code and
     * message, and any other status is ignored.
     */
    private void sleepEventDeal(CameraNotifyModel cameraNotifyModel) {
        // status 1 is success, 2 is error
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                resultSuccess(2082, mMQTTCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                break;
        }
    }

    @Override
    public void setFocus(CameraFocus focus) {
        // Zoom is published through the camera itself, while stopFocus publishes zoom_stop through
        // the PTZ manager.
        mMQTTCamera.publishDP("zoom_control", focus.getDpValue(), null);
    }

    @Override
    public void stopFocus() {
        mMQTTCamera.getPTZManager().publishDps("zoom_stop", true, null);
    }

    @Override
    public void setPresetSet(String presetPoint) {
        // Only errors are posted here. A success is posted separately, as 7201 with 0, by
        // onPTZDeviceDpUpdate or by a PRESET_SET event.
        mMQTTCamera.getPTZManager().publishDps("ipc_preset_set", presetPoint, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                mHandler.sendMessage(MessageUtil.getMessage(7201, 1, null));
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // The base handler runs first, and the screen-specific cases are handled after it.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case SESSION:
                // While isFont is false, session, preset and sleep events post nothing.
                if (isFont) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, cameraNotifyModel.getErrorMsg()));
                }

                break;
            case PRESET_SET:
                // The identity hash check skips preset events that were raised for other
                // instances.
                if (isFont && cameraNotifyModel.getHashCode() == System.identityHashCode(this)) {
                    presetSetDeal(cameraNotifyModel);
                }
                break;
            case SLEEP:
                if (isFont) {
                    sleepEventDeal(cameraNotifyModel);
                }
                break;
            default:
                break;
        }
    }

    private void presetSetDeal(CameraNotifyModel cameraNotifyModel) {
        // status 1 is success, 2 is error
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                // Status 1 forwards the event's object and status 2 forwards its error message.
                // Any other status posts nothing.
                mHandler.sendMessage(MessageUtil.getMessage(7201, 0, cameraNotifyModel.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(7201, 1, cameraNotifyModel.getErrorMsg()));
            default:
                break;
        }
    }

    @Override
    public boolean isInitCamera() {
        // Checks only that the stream camera object exists, not that it is connected.
        return mThingSmartCamera != null;
    }

    @Override
    public boolean isConnect() {
        // Precondition: isInitCamera() must be true, because mThingSmartCamera is used here
        // without a null check.
        return mThingSmartCamera.isConnecting();
    }

    @Override
    public void onPTZDeviceDpUpdate(String dp) {
        // Other data point updates are ignored. A new preset value is posted as 7201 with 0, the
        // same message as a PRESET_SET success.
        if ("ipc_preset_set".equals(dp)) {
            String value = mMQTTCamera.getPTZManager().getCurrentValue("ipc_preset_set", String.class);
            mHandler.sendMessage(MessageUtil.getMessage(7201, 0, value));
        }
    }
}
