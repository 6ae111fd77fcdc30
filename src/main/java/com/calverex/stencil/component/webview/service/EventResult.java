package com.calverex.stencil.component.webview.service;

/** A listener's answer to an event; isSuccess stops the event there. */
public class EventResult {
    public boolean isSuccess;
    public Object resulteObj;

    public EventResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public EventResult(boolean isSuccess, Object resultObj) {
        this.isSuccess = isSuccess;
        this.resulteObj = resultObj;
    }
}
