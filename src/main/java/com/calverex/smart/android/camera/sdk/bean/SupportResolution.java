package com.calverex.smart.android.camera.sdk.bean;

/** The camera's picture size as its ipc_res_change data point reports it (message "width*height"). */
public class SupportResolution {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
