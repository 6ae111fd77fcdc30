package com.calverex.stencil.component.webview.connect;

/** The web container's network statistics hook (none unless one is set). */
public final class NetWorkProxy {
    public interface Proxy {
        void resetStat(String url);
    }

    private static final NetWorkProxy INSTANCE = new NetWorkProxy();
    private Proxy proxy;

    private NetWorkProxy() {
    }

    public static NetWorkProxy getInstance() {
        return INSTANCE;
    }

    public Proxy getNetWorkProxy() {
        return proxy;
    }

    public void setNetWorkProxy(Proxy proxy) {
        this.proxy = proxy;
    }
}
