package com.calverex.stencil.component.webview.connect;

/** The web container's network statistics hook (none unless one is set). */
public final class NetWorkProxy {
    public interface Proxy {
        void resetStat(String url);

        /** Whether the proxy fetches this URL itself (none does unless it says so). */
        default boolean isSupportSpdy(android.content.Context context, String url) {
            return false;
        }

        default IResponse getWebResourceResponse(android.content.Context context, String url, java.util.Map<String, String> headers,
                boolean sync, boolean post, int type) {
            return null;
        }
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
