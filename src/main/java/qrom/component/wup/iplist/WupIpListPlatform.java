/*
 * Fetches the service IP list and probes single servers over WUP, and resolves hosts with a plain
 * HTTP GET, as the platform hooks of BasePlatformService. fetchIpList and echoTest each build a
 * request whose SmartHeader carries the hex identity bytes. They pass it to sendWupRequest, which
 * hands it to WupDispatcher and blocks on a SyncResult until onWupResponse, the dispatcher
 * callback, stores an error or a decoded response and notifies. fetchIpList returns null until
 * setHostPortProvider has been called, and envType chooses the lookup host. Three static fields
 * let tests block IPs and fake or fail host resolution.
 */
package qrom.component.wup.iplist;

import TVS.DNS;
import TVS.EchoReq;
import TVS.EchoResp;
import TVS.LookupReq;
import TVS.LookupResp;
import TVS.SmartHeader;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.BasePlatformService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.dispatch.WupDispatcher;
import qrom.component.wup.identity.IdentityStore;
import qrom.component.wup.transport.WupRequest;
import qrom.component.wup.transport.WupResponse;

public class WupIpListPlatform extends BasePlatformService {

    /**
     * Set on every WupRequest's config, so the dispatcher runs each request on this runner.
     */
    public final IWorkRunner workRunner;

    /**
     * Null until setHostPortProvider is called; while it is null, fetchIpList returns null.
     */
    public HostPortProvider hostPortProvider;

    /**
     * Set only by onEnvChanged; it picks the lookup host and is also the env type of every request
     * sent.
     */
    public RunEnvType envType;

    public WupIpListPlatform(Context context, IWorkRunner workRunner) {
        super(context);

        this.workRunner = workRunner;
    }

    public void setHostPortProvider(HostPortProvider hostPortProvider) {
        this.hostPortProvider = hostPortProvider;
    }

    public void onEnvChanged(RunEnvType newEnv) {
        QRomLog.d("WupIpListPlatformServic", "onEnvChanged: newEnv = " + newEnv);
        this.envType = newEnv;
    }

    /**
     * Returns null for an empty domain array, a missing provider or an unresolved lookup host, and
     * throws on a transport error or a nonzero LookupResp code.
     */
    @Override
    public IpListResponse fetchIpList(String[] domains) {
        if (domains.length == 0) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: domains = []");
            return null;
        }
        if (this.hostPortProvider == null) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: mHostPortProvider = null");
            return null;
        }
        ResolvedIpPort resolvedIpPort = this.hostPortProvider.resolve(IpListDomains.Mapping.hostFor(this.envType));
        if (resolvedIpPort == null) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: resolvedIpPort = null");
            return null;
        }
        // The requested domains' service ids are ORed into one mask, so domains mapping to 1 and 4
        // give 5; ids of zero or below are skipped, and if none is positive the mask stays 0.
        int serviceId = 0;
        for (String domain : domains) {
            int sId = IpListDomains.Mapping.serviceIdOf(domain);
            if (sId > 0) {
                serviceId |= sId;
            }
        }

        LookupReq req = new LookupReq(
            new SmartHeader("wup_v2", StringUtil.byteToHexString(IdentityStore.getInstance().getIdBytes()), ""), serviceId);

        SyncResult<LookupResp> result = sendWupRequest(
            this.envType, resolvedIpPort.getIp(), resolvedIpPort.getPort(),
            "TVSDomainNameServer", "lookup", "req", req, "resp", new LookupResp()
        );

        if (result.getError() != null) {
            throw result.getError();
        }
        // A reply that arrived can still report failure in its own result code, which is checked
        // separately from transport errors.
        if (result.getResult().result.code != 0) {
            throw new RuntimeException("Failed to fetch IP List: LookupResp code = " + result.getResult().result.code + ", message = " + result.getResult().result.message);
        }

        IpListResponse ipListResponse = new IpListResponse();

        // Each DNS entry is converted; the loop below walks from the end and drops an entry when
        // any earlier entry has the same ip, so the first occurrence stays, e.g. ips A, B, A
        // become A, B.
        ipListResponse.dnsList = Stream.of(result.getResult().dnsList)
                .map(WupIpListPlatform::convertDns).toList();
        //相同IP列表去重
        for (int i = ipListResponse.dnsList.size() - 1; i > 0; --i) {
            for (int j = i - 1; j >= 0; --j) {
                if (TextUtils.equals(ipListResponse.dnsList.get(i).ip, ipListResponse.dnsList.get(j).ip)) {
                    // Removing index i while the outer loop counts down leaves every lower index
                    // unchanged, so the remaining comparisons stay valid.
                    ipListResponse.dnsList.remove(i);
                    break;
                }
            }
        }

        return ipListResponse;
    }

    /**
     * Copies domain, ip and ISP name; the dns type is looked up from the service that the domain
     * maps to.
     */
    public static IpListResponse.DNS convertDns(DNS wupDNS) {
        return new IpListResponse.DNS(
                wupDNS.domain,
                wupDNS.ip,
                IpListDomains.Mapping.dnsTypeOf(IpListDomains.Mapping.serviceOf(wupDNS.domain)),
                wupDNS.ispName
        );
    }

    /**
     * When true, normalizeHost returns a fixed address string after a successful GET instead of
     * the body.
     */
    public static boolean useFakeDns = false;

    /**
     * When true, normalizeHost throws after a successful GET, before the fake address or the body
     * is returned.
     */
    public static boolean forceDnsFailure = false;

    /**
     * echoTest rejects any ip that occurs as a substring anywhere in this string.
     */
    public static String blockedIps = "";

    /**
     * Sends a random token to ip:port and requires the same token back; a blocked ip, a transport
     * error or a mismatch throws, and a normal return means the server passed.
     */
    @Override
    public void echoTest(String name, String ip, int port) throws IOException {
        QRomLog.d("WupPlatform", "testService: domain = " + name + ", ip = " + ip + ", port: " + port);

        // An empty ip skips the blocklist check.
        if (!TextUtils.isEmpty(ip) && blockedIps.contains(ip)) {
            throw new RuntimeException("ECHO_BLOCKED_IP_LIST_HOOK: blocked by: " + blockedIps);
        }

        // The random UUID makes each token unique, so a reply meant for another probe cannot
        // match.
        String expected = "yukino-chan-saikou|" + UUID.randomUUID().toString();
        EchoReq req = new EchoReq(
            new SmartHeader("wup_v2", StringUtil.byteToHexString(IdentityStore.getInstance().getIdBytes()), ""), expected
        );
        SyncResult<EchoResp> result = sendWupRequest(
            this.envType, ip, port, "DobbyAIProxy", "echo", "req", req, "resp", new EchoResp()
        );
        if (result.getError() != null) {
            throw result.getError();
        }
        if (!expected.equals(result.getResult().echoMsg)) {
            throw new IOException("Echo Msg not match! Expected: " + expected + ", received: " + result.getResult().echoMsg);
        }
    }

    /**
     * Returns the body of a GET on url with its lines joined; a status outside 200 to 299 throws
     * before either test hook is checked.
     */
    @Override
    public String normalizeHost(String url) throws IOException {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            int httpCode = httpResponse.getStatusLine().getStatusCode();

            if (httpCode < 200 || httpCode >= 300) {
                throw new RuntimeException("HTTP GET failed: status code = " + httpCode);
            }
            if (forceDnsFailure) {
                throw new RuntimeException("FORCE_HTTP_DNS_FAILURE_HOOK");
            }
            if (useFakeDns) {
                return "203.0.113.4,600";
            }

            return readStream(httpResponse.getEntity().getContent());
        } finally {
            // Shutting down the connection manager on every exit, including thrown exceptions,
            // releases this client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Concatenates all lines and drops the line breaks, e.g. "a\nb" gives "ab"; returns null if
     * reading fails, and closes the reader in either case.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Shared between sendWupRequest's waiting thread and the callback; its monitor guards error
     * and result, and the wait ends once either is non-null.
     */
    public static class SyncResult<T> {
        public RuntimeException error;

        public T result;

        private SyncResult() {
        }

        public T setResult(T result) {
            this.result = result;
            return result;
        }

        public RuntimeException getError() {
            return error;
        }

        public RuntimeException setError(RuntimeException error) {
            this.error = error;
            return error;
        }

        public T getResult() {
            return result;
        }
    }

    /**
     * Packs requestParams under requestName into a V3 UniPacket for servantName.funcName, sends it
     * to ip and port, and returns once the callback has filled the SyncResult; a negative
     * dispatcher code returns at once with an error set.
     */
    public final SyncResult sendWupRequest(
        RunEnvType envType, String ip, int port, String servantName, String funcName,
        String requestName, Object requestParams, String responseName, Object responseBuffer
    ) {
        String logTag = "WUP [" + servantName + "." + funcName + "] ";
        UniPacket uniPacket = QRomWupDataBuilder.createReqUnipackageV3(
            servantName, funcName, requestName, requestParams
        );

        WupRequest request = new WupRequest(uniPacket, WupRequest.RequestType.NORMAL_REQUEST);
        request.setEnvType(envType);
        request.getConfig().setWorkRunner(this.workRunner);
        request.getConfig().setAddress(ip, port);
        request.getConfig().setFixedAddress(true);

        SyncResult syncResult = new SyncResult<>();
        // The callback closes over syncResult, so the response is written into the same object
        // this thread then waits on.
        long errorCode = WupDispatcher.getInstance().send(request, (requestId, outRequest, outResponse) ->
            onWupResponse(
            syncResult, logTag, servantName, funcName, responseName, responseBuffer,
        requestId, outRequest, outResponse
    ));

    if (errorCode < 0L) {
        syncResult.setError(
            new RuntimeException("Failed to send WUP request: code = " + errorCode));
        return syncResult;
    } else {
        // blocks until onWupResponse notifies
        synchronized (syncResult) {
            try {
                // Waits until the callback has set the error or the result; an interrupt ends the
                // wait with an error set.
                while (syncResult.getError() == null && syncResult.getResult() == null) {
                    syncResult.wait();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up still see the interrupt.
                Thread.currentThread().interrupt();
                syncResult.setError(new RuntimeException(logTag + "interrupted while waiting for response", e));
            }
        }
        return syncResult;
    }
}

/**
 * Runs as the dispatcher callback and reports through the SyncResult monitor, notifying the
 * waiter; it checks in order the transport error code, packet parsing, the return code and the
 * named response field.
 */
public static void onWupResponse(SyncResult syncResult, String logTag, String servantName,
                                  String funcName, String responseName, Object responseBuffer, long requestId,
                                  WupRequest outRequest, WupResponse outResponse) {
    if (outResponse.getErrorCode() != 0) {
        synchronized (syncResult) {
            syncResult.setError(new RuntimeException(logTag + "request failed: " + "servant = " + servantName + ", func = " + funcName + ", code = " + outResponse.getErrorCode() + ", msg = " + outResponse.getErrorMessage()));
            syncResult.notify();
        }
        return;
    }

    UniAttribute uniAttribute = QRomWupDataBuilder.getUniPacketV3(outResponse.getData());
    if (uniAttribute == null) {
        synchronized (syncResult) {
            syncResult.setError(new RuntimeException(logTag + "response content parse UniPacket failed!"));
            syncResult.notify();
        }
        return;
    }
    // Only a return code of exactly 0 counts as success; a missing code goes to the error branch.
    Integer resultCode = uniAttribute.getByClass("", 0);
    if (resultCode != null && resultCode == 0) {
        // The response is decoded into responseBuffer's type under responseName, e.g. "resp" for
        // both lookup and echo.
        Object ret = uniAttribute.getByClass(responseName, responseBuffer);
        if (ret == null) {
            synchronized (syncResult) {
                syncResult.setError(new RuntimeException(logTag + "response server returns error! can not get stIPListRsp"));
                syncResult.notify();
            }
        }
        synchronized (syncResult) {
            syncResult.setResult(ret);
            syncResult.notify();
        }
    } else {
        synchronized (syncResult) {
            syncResult.setError(new RuntimeException(logTag + "response server returns error! result=" + resultCode));
            syncResult.notify();
        }
    }
}

}
