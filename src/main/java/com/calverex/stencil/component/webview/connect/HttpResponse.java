/*
 * Holds what HttpConnector read; the code is 0 until it is set.
 */
package com.calverex.stencil.component.webview.connect;

import java.util.Map;

/** A response's status, headers and body. */
public class HttpResponse {
    private int httpCode;
    private Map<String, String> headers;
    private byte[] data;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * True for any 2xx code, though HttpConnector fills data only for 200, so a 204 or 206 counts
     * as success with null data.
     */
    public boolean isSuccess() {
        return httpCode >= 200 && httpCode < 300;
    }
}
