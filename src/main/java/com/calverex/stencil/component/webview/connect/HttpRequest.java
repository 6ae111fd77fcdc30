/*
 * Carries what HttpConnector needs: a fixed URL and optional request headers (null means none are
 * set). Its redirect flag stays false, so redirects are not followed, until it is set.
 */
package com.calverex.stencil.component.webview.connect;

import java.util.Map;

/** A GET of one URL: its headers and whether redirects are followed. */
public class HttpRequest {
    private final String url;
    private Map<String, String> headers;
    private boolean redirect;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }
}
