package com.calverex.smart.android.camera.sdk.bean;

/** One step of a camera's connection as the SDK logs it: the camera, the step and its result. */
public class CameraLinkLogBean {
    private String devId;
    private String step;
    private int code;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
