/*
 * Decides which URLs need a security check and reacts when one fails.
 */
package com.calverex.stencil.component.webview.cache;

public interface URLSecurityHandler {
    boolean isSecurityRequest(String url);

    void afterSecurityCheckerFailed();
}
