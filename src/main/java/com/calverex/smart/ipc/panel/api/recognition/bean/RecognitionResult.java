package com.calverex.smart.ipc.panel.api.recognition.bean;

/** The cloud's answer to an identification request: the request it took (the result comes later, pushed). */
public class RecognitionResult {
    private String requestNo;

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }
}
