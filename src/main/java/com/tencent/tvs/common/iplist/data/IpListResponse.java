package com.tencent.tvs.common.iplist.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The IP list the server gave for a set of domains.
 */
public class IpListResponse {
    public List<DNS> dnsList = new ArrayList<>();

    /**
     * One address of a domain. The server gives the address as "host" or "host:port"; host and
     * port are read from it (port 0 when it has none).
     */
    public static class DNS {
        public final String domain;
        public final String ip;
        public final int type;
        public final String isp;
        public final String host;
        public final int port;

        public DNS(String domain, String ip, int type, String isp) {
            this.domain = domain;
            this.ip = ip;
            this.type = type;
            this.isp = isp;
            int colon = ip == null ? -1 : ip.lastIndexOf(':');
            int p = 0;
            String h = ip;
            if (colon > 0) {
                try {
                    p = Integer.parseInt(ip.substring(colon + 1));
                    h = ip.substring(0, colon);
                } catch (NumberFormatException ignored) {
                }
            }
            this.host = h;
            this.port = p;
        }

        @Override
        public String toString() {
            return domain + " -> " + ip;
        }
    }
}
