/*
 * A singleton that queues GET requests on one daemon thread, so they run one at a time in call
 * order. Each request uses ten-second connect and read timeouts, reads the body only for 2xx
 * codes, and calls the listener on that worker thread.
 */
package com.calverex.stencil.component.webview.connect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Fetches a URL (GET) on its own thread and hands the response to the listener there. */
public final class ConnectManager {
    private static final ConnectManager INSTANCE = new ConnectManager();
    /**
     * A daemon thread does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "web-connect");
        t.setDaemon(true);
        return t;
    });

    private ConnectManager() {
    }

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    public void connect(final String url, final HttpConnectListener<HttpResponse> listener) {
        executor.execute(() -> {
            HttpResponse response = null;
            // Stays 0 if the request fails before any response code is read.
            int code = 0;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                code = conn.getResponseCode();
                response = new HttpResponse();
                response.setHttpCode(code);
                // A reply outside 2xx gives a response with its code but no data.
                if (code >= 200 && code < 300) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        // Copies the body in 8 KB chunks until the stream ends.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        response.setData(out.toByteArray());
                    }
                }
            } catch (Exception e) {
                // Any exception makes the listener get a null response, while code keeps whatever
                // value was read before.
                response = null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Runs on the worker thread, so a caller that needs the main thread must switch to it.
            listener.onFinish(response, code);
        });
    }
}
