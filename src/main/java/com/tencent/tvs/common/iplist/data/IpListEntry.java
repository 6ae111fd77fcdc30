package com.tencent.tvs.common.iplist.data;

/**
 * One address of a domain's IP list: host, port and the network provider it belongs to.
 */
public final class IpListEntry {
    public final String host;
    public final int port;
    public final String isp;

    public IpListEntry(String host, int port, String isp) {
        this.host = host;
        this.port = port;
        this.isp = isp;
    }

    @Override
    public String toString() {
        return host + ":" + port + (isp == null || isp.isEmpty() ? "" : " (" + isp + ")");
    }
}
