package com.calverex.stencil.component.webview.connect;

import java.util.Map;

/** A web resource's response as a network proxy gives it. */
public interface IResponse {
    int getStatusCode();

    Map<String, String> getHeadersMap();

    byte[] getData();
}
