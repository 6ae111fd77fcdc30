/*
 * Resolves host names for OkHttp through one shared instance that hands every lookup to OkHttp's
 * system resolver.
 */
package com.calverex.smart.android.network.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/** The SDK's name lookup for its HTTP clients: the system's resolver. */
public final class ThingOKHttpDNS implements Dns {
    private static final ThingOKHttpDNS INSTANCE = new ThingOKHttpDNS();

    private ThingOKHttpDNS() {
    }

    public static ThingOKHttpDNS getInstance() {
        return INSTANCE;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Dns.SYSTEM throws UnknownHostException when a name has no address, and that passes on to
        // the caller.
        return Dns.SYSTEM.lookup(hostname);
    }
}
