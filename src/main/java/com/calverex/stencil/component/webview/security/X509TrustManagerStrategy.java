/*
 * Holds one process-wide X509TrustManager in a static field, null until setX509TrustManager is
 * called; the getter returns whatever was last stored.
 */
package com.calverex.stencil.component.webview.security;

import javax.net.ssl.X509TrustManager;

/**
 * @Description: 自定义策略
 **/
public class X509TrustManagerStrategy {
    protected static X509TrustManager m_trustMgr = null;

    public static X509TrustManager getX509TrustManager() {
        return m_trustMgr;
    }

    public static void setX509TrustManager(X509TrustManager m_trustMgr) {
        X509TrustManagerStrategy.m_trustMgr = m_trustMgr;
    }
}
