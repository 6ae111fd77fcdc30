/*
 * Downloads one resource URL on a worker thread and hands the bytes and response headers to a
 * listener. run takes the proxy's SPDY path when a proxy exists and supports the URL, and plain
 * HTTP otherwise. The SPDY path falls back to HTTP when it gets no response or a status other than
 * 200 or 304. The headers passed on gain a "url" entry and, on success, a "response-code" entry.
 * An HTTP failure sets the shared lock's result to -1.
 */
package com.calverex.stencil.component.webview.cache;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.config.GlobalConfig;
import com.calverex.stencil.component.webview.connect.HttpConnector;
import com.calverex.stencil.component.webview.connect.HttpRequest;
import com.calverex.stencil.component.webview.connect.HttpResponse;
import com.calverex.stencil.component.webview.connect.IResponse;
import com.calverex.stencil.component.webview.connect.NetWorkProxy;
import com.calverex.stencil.component.webview.connect.WebListenerEx;
import com.calverex.stencil.component.webview.thread.LockObject;

import java.net.HttpURLConnection;
import java.util.Map;

public class ResDownloader implements Runnable {

    private static String TAG = "ResDownloader";
    private WebListenerEx listener;
    private String url;
    private Map<String, String> httpHeaders;
    private LockObject lock;

    /**
     * Static and shared by every instance, so listener callbacks from concurrent downloads never
     * overlap.
     */
    private static Object slock = new Object();

    /**
     * The defaults describe a failed fetch: no data and code -1. isHttp stays true unless the SPDY
     * path succeeds.
     */
    public class ResponseData {
        byte[] data = null;
        int httpCode = -1;
        Map<String, String> header = null;
        boolean isHttp = true;

        private ResponseData() {}
    }

    public ResDownloader(String url, Map<String, String> httpHeaders, WebListenerEx listener, LockObject lock, String name) {
        this.listener = listener;
        this.url = url;
        this.httpHeaders = httpHeaders;
        this.lock = lock;
    }

    /**
     * When the connector returns null, httpCode stays -1 and header stays null. The error branch
     * is then taken and the returned data is null.
     */
    private ResponseData requestByHttp(String url1) {
        ResponseData re = new ResponseData();
        HttpRequest request = new HttpRequest(url1);
        request.setHeaders(this.httpHeaders);
        request.setRedirect(true);
        HttpConnector conn = new HttpConnector();
        HttpResponse response = conn.syncConnect(request);
        if (response != null) {
            re.header = response.getHeaders();
            re.header.put("url", url1);
            re.httpCode = response.getHttpCode();
        }

        if (re.httpCode == HttpURLConnection.HTTP_OK || re.httpCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            re.header.put("response-code", re.httpCode + "");
            re.data = response.getData();
        } else {
            if (lock != null) {
                lock.result = -1;
            }
            SmartLog.d(TAG, "http error url : " + url1 + "httpCode:" + re.httpCode + "\n Header:" + re.header);
        }
        return re;
    }

    private ResponseData requestBySpdy(String url) {
        ResponseData re = new ResponseData();
        IResponse response = NetWorkProxy.getInstance().getNetWorkProxy().getWebResourceResponse(GlobalConfig.context, url, this.httpHeaders, true, false, 1);
        if (response != null) {
            re.httpCode = response.getStatusCode();
            re.header = response.getHeadersMap();
            re.header.put("url", url);
        } else {
            return requestByHttp(url);
        }
        if (re.httpCode == HttpURLConnection.HTTP_OK || re.httpCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            re.header.put("response-code", re.httpCode + "");
            re.data = response.getData();
            // This is the only place isHttp is cleared, and run uses it to log the transport as
            // Spdy.
            re.isHttp = false;
            return re;
        } else {
            return requestByHttp(url);
        }
    }

    @Override
    public void run() {
        // The timing covers the whole fetch, including any HTTP fallback, and is only used for
        // logging.
        long startTime = System.currentTimeMillis();

        ResponseData ret = new ResponseData();
        if ((NetWorkProxy.getInstance().getNetWorkProxy() != null) && NetWorkProxy.getInstance().getNetWorkProxy().isSupportSpdy(GlobalConfig.context, this.url)) {
            ret = requestBySpdy(this.url);
        } else {
            ret = requestByHttp(this.url);
        }

        long endtime = System.currentTimeMillis();
        long costtime = endtime - startTime;

        synchronized (slock) {

            // On failure the listener receives null data, and the lock it is given carries the -1
            // result set by requestByHttp.
            if (this.listener != null) {
                this.listener.callback(ret.data, ret.header, 1, this.lock);
            }
        }

        // Cleared after the callback, so running this Runnable again would fetch again but notify
        // no one.
        this.listener = null;
        String contype = "Spdy";
        if (ret.isHttp) {
            contype = "Http";
        }

        if (SmartLog.getLogStatus()) {
            SmartLog.d(TAG, "NetWorkType: " + contype + "   url \uff1a" + this.url + "   cost time: " + costtime);
        }

    }

}
