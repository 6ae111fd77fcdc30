package com.calverex.stencil.component.webview.connect;

/** Told of a request's end: its response (null when it failed) and the HTTP status (0 without one). */
public interface HttpConnectListener<T> {
    void onFinish(T response, int httpcode);
}
