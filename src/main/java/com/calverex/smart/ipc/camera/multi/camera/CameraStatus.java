/*
 * Folds device flags and separate connect and preview states into one integer status code, and
 * tells a listener when that code changes. Each setter stores its value and recomputes the code.
 * checkStatus applies a fixed priority: device problems first, then teardown, then connect
 * progress, then preview progress. The listener fires only when the computed code differs from the
 * previous one, and it runs synchronously on the calling thread.
 */
package com.calverex.smart.ipc.camera.multi.camera;

public class CameraStatus {

    public enum CONNECT {
        CONNECT_DESTROY,
        CONNECT_NORMAL,
        CONNECT_DOING,
        CONNECT_FAIL,
        CONNECT_SUCCESS
    }
    
    public enum PREVIEW {
        PREVIEW_DESTROY,
        PREVIEW_NORMAL,
        PREVIEW_DOING,
        PREVIEW_FAIL,
        PREVIEW_UI,
        PREVIEW_SUCCESS
    }

    public interface OnCameraStatusListener {
        void onChanged(int status);
    }
    
    public static final int STATUS_UN_SUPPORT         = 1;
    public static final int STATUS_OFFLINE            = 2;
    public static final int STATUS_SLEEP              = 3;
    public static final int STATUS_WAKING             = 4;
    public static final int STATUS_CONNECT_DOING      = 5;
    public static final int STATUS_PREVIEW_DOING      = 6;
    public static final int STATUS_CONNECT_FAIL       = 7;
    public static final int STATUS_PREVIEW_FAIL       = 8;
    public static final int STATUS_DEVICE_INFO_ERROR  = 9;
    public static final int STATUS_START_DESTROY      = 10;
    public static final int STATUS_UNKNOWN_ERROR      = 11;
    public static final int STATUS_PREVIEW_UI         = 12;
    
    private CONNECT connectStatus = CONNECT.CONNECT_NORMAL;
    
    private PREVIEW previewStatus = PREVIEW.PREVIEW_NORMAL;
    
    /**
     * The defaults CONNECT_NORMAL and PREVIEW_NORMAL already map to STATUS_CONNECT_DOING, so the
     * starting value matches and no change is reported until a setter moves it.
     */
    private int status = STATUS_CONNECT_DOING;
    
    private boolean isDestroyDoing;
    
    private boolean isSleep;
    
    private boolean isOffline;
    
    private boolean isInfoError;
    
    private boolean isUnSupport;
    
    private boolean isWaking;

    private OnCameraStatusListener onCameraStatusListener;

    public CameraStatus(OnCameraStatusListener onCameraStatusListener) {
        this.onCameraStatusListener = onCameraStatusListener;
    }

    /**
     * The first matching branch wins. When none matches, which is the case for CONNECT_SUCCESS
     * together with PREVIEW_SUCCESS, the previous status is kept. Example: offline and sleeping
     * together gives STATUS_OFFLINE, because the offline check comes first.
     */
    private int checkStatus() {
        int tempStatus = status;
        if (isInfoError) {
            tempStatus = STATUS_DEVICE_INFO_ERROR;
        } else if (isUnSupport) {
            tempStatus = STATUS_UN_SUPPORT;
        } else if (isOffline) {
            tempStatus = STATUS_OFFLINE;
        } else if (isWaking) {
            tempStatus = STATUS_WAKING;
        } else if (isSleep) {
            tempStatus = STATUS_SLEEP;
        } else if (isDestroyDoing || connectStatus == CONNECT.CONNECT_DESTROY || previewStatus == PREVIEW.PREVIEW_DESTROY) {
            tempStatus = STATUS_START_DESTROY;
        } else if (connectStatus == CONNECT.CONNECT_NORMAL || connectStatus == CONNECT.CONNECT_DOING) {
            tempStatus = STATUS_CONNECT_DOING;
        } else if (connectStatus == CONNECT.CONNECT_FAIL) {
            tempStatus = STATUS_CONNECT_FAIL;
        } else if (previewStatus == PREVIEW.PREVIEW_NORMAL || previewStatus == PREVIEW.PREVIEW_DOING) {
            tempStatus = STATUS_PREVIEW_DOING;
        } else if (previewStatus == PREVIEW.PREVIEW_FAIL) {
            tempStatus = STATUS_PREVIEW_FAIL;
        } else if (previewStatus == PREVIEW.PREVIEW_UI) {
            tempStatus = STATUS_PREVIEW_UI;
        }
        return tempStatus;
    }
    
    /**
     * Notifies only on a real change, so repeated setter calls with the same effect stay silent.
     */
    private void updateStatus() {
        int tempStatus = checkStatus();
        if (status != tempStatus) {
            status = tempStatus;
            if (onCameraStatusListener != null) {
                onCameraStatusListener.onChanged(getStatus());
            }
        }
    }
    
    public void setConnectStatus(CONNECT connectStatus) {
        this.connectStatus = connectStatus;
        updateStatus();
    }

    public void setDestroyDoing(boolean destroyDoing) {
        isDestroyDoing = destroyDoing;
        updateStatus();
    }

    public void setInfoError(boolean infoError) {
        isInfoError = infoError;
        updateStatus();
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
        updateStatus();
    }

    public void setPreviewStatus(PREVIEW previewStatus) {
        this.previewStatus = previewStatus;
        updateStatus();
    }

    /**
     * Clearing sleep also clears waking within the same update, so the listener sees a single
     * change. With sleep and waking both true the status is STATUS_WAKING; setSleep(false) goes
     * straight to whatever the remaining flags give.
     */
    public void setSleep(boolean sleep) {
        isSleep = sleep;
        if (!isSleep && isWaking) {
            isWaking = false;
        }
        updateStatus();
    }

    public void setUnSupport(boolean unSupport) {
        isUnSupport = unSupport;
        updateStatus();
    }

    public void setWaking(boolean waking) {
        isWaking = waking;
        updateStatus();
    }

    public int getStatus() {
        return status;
    }

    /**
     * True when the connection is up but preview has not started (NORMAL) or was torn down
     * (DESTROY); DOING, FAIL, UI and SUCCESS all return false.
     */
    public boolean isConnectNoPreview() {
        if (connectStatus == CONNECT.CONNECT_SUCCESS) {
            if (previewStatus == PREVIEW.PREVIEW_NORMAL || previewStatus == PREVIEW.PREVIEW_DESTROY) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Looks only at the five device flags; teardown, connect and preview state do not affect it.
     */
    public boolean isDeviceNormal() {
        return !isInfoError && !isUnSupport && !isOffline && !isSleep && !isWaking;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isUnSupport() {
        return isUnSupport;
    }
}
