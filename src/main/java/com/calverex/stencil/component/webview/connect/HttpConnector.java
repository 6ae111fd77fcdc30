/*
 * Runs one request on the calling thread through HttpURLConnection and turns it into an
 * HttpResponse. It applies the timeouts, the redirect flag and the headers, reads the status,
 * copies the response headers, and reads the body only for status 200. Any I/O or runtime failure
 * gives null, and the connection is disconnected on every path.
 */
package com.calverex.stencil.component.webview.connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fetches a request on the calling thread: the status, the headers (names in lower case) and, for a
 * 200, the body; null when no response came.
 */
public class HttpConnector {
    /**
     * Applies separately to connecting and to each read, so a slow body can take longer than 10
     * seconds in all.
     */
    private static final int TIMEOUT_MS = 10000;

    public HttpResponse syncConnect(HttpRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setInstanceFollowRedirects(request.isRedirect());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            HttpResponse response = new HttpResponse();
            // Reading the status sends the request; a 4xx or 5xx status returns normally, so that
            // response still carries its code and headers.
            response.setHttpCode(conn.getResponseCode());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                // The null key is the status line. Of repeated headers only the first value is
                // kept, and names that differ only in case overwrite each other.
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            response.setHeaders(headers);
            if (response.getHttpCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    response.setData(out.toByteArray());
                }
            }
            return response;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
