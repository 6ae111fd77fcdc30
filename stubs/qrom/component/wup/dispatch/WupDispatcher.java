/*
 * Stand-in for the qrom WUP SDK's dispatcher: sends a request's encoded packet by HTTP POST to its
 * fixed address, or else to the WupSettings server, on a background thread, and hands the answer to
 * the callback on the request's work runner (or the sending thread when there is none).
 */
package qrom.component.wup.dispatch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import qrom.component.wup.WupSettings;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.transport.WupRequest;
import qrom.component.wup.transport.WupResponse;

public class WupDispatcher {
    public static final int ERR_NO_SERVER = -1001;
    public static final int ERR_NETWORK = -1002;
    public static final int ERR_HTTP = -1003;

    public interface Callback {
        void onResponse(long requestId, WupRequest request, WupResponse response);
    }

    private static final WupDispatcher INSTANCE = new WupDispatcher();
    private final AtomicLong ids = new AtomicLong();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wup-dispatch");
        t.setDaemon(true);
        return t;
    });

    public static WupDispatcher getInstance() {
        return INSTANCE;
    }

    /** Queues the request; its id, or a negative code when it cannot be sent. */
    public long send(WupRequest request, Callback callback) {
        if (request == null || callback == null) return -1;
        long id = ids.incrementAndGet();
        executor.execute(() -> {
            WupResponse response = post(request);
            IWorkRunner runner = request.getConfig().getWorkRunner();
            Runnable deliver = () -> callback.onResponse(id, request, response);
            if (runner != null) runner.postWork(deliver);
            else deliver.run();
        });
        return id;
    }

    private static String urlOf(WupRequest request) {
        WupRequest.Config c = request.getConfig();
        if (c.isFixedAddress() || c.getIp() != null) {
            return "http://" + c.getIp() + ":" + c.getPort() + "/";
        }
        return WupSettings.getServerUrl(null);
    }

    private static WupResponse post(WupRequest request) {
        String url = urlOf(request);
        if (url == null || url.isEmpty()) {
            return new WupResponse(ERR_NO_SERVER, "no WUP server set", null);
        }
        try {
            byte[] body = request.getPacket().encode();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(request.getConfig().getTimeoutMs());
            conn.setReadTimeout(request.getConfig().getTimeoutMs());
            conn.setRequestProperty("Content-Type", "application/multipart-formdata");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
            int code = conn.getResponseCode();
            if (code != 200) {
                return new WupResponse(ERR_HTTP, "HTTP " + code, null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream is = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
            }
            return new WupResponse(0, "", out.toByteArray());
        } catch (Exception e) {
            return new WupResponse(ERR_NETWORK, String.valueOf(e), null);
        }
    }
}
