package com.dorbevo.common.utils.network;

import com.dorbevo.common.bean.UrlBean;

import java.net.URI;

/**
 * IPv4 addresses as the cloud sends them (one number, the first octet in the lowest byte) and
 * server addresses as URLs.
 */
public class IPv4IntTransformer {

    /** The dotted form of an address packed into a number, lowest byte first; 0 gives "0.0.0.0". */
    public static String intToIp(long ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /**
     * The parts of a server URL ("https://host:port/..."): host, port (the scheme's default when
     * none is given) and whether it is encrypted. Null for a blank or unreadable URL.
     */
    public static UrlBean a(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        try {
            URI uri = URI.create(url.trim());
            if (uri.getHost() == null) {
                return null;
            }
            boolean encrypted = "https".equalsIgnoreCase(uri.getScheme()) || "wss".equalsIgnoreCase(uri.getScheme());
            UrlBean bean = new UrlBean();
            bean.setUrl(uri.getHost());
            bean.setIp(uri.getHost());
            bean.setPort(uri.getPort() > 0 ? uri.getPort() : (encrypted ? 443 : 80));
            bean.setEncryption(encrypted);
            return bean;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
