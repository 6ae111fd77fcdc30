/*
 * Chains three resolvers and answers each domain from the first one that returns a result,
 * checking DNS, then the IP list, then the preset addresses. Calls to update and reset go to every
 * resolver, while a failure report goes only to the resolver whose name matches the result's
 * source. The DNS and IP-list resolvers get a callback that runs findNewCandidate, which resolves
 * the domain through the whole chain again and marks that result invalid unless it came from the
 * preset resolver. Each resolver's update notice reaches the caller's OnResolverUpdateCallback
 * tagged "dns", "ip_list" or "preset".
 */
package com.tencent.tvs.common.iplist;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.resolver.BaseResolver;
import com.tencent.tvs.common.iplist.resolver.DnsResolver;
import com.tencent.tvs.common.iplist.resolver.IpListResolver;
import com.tencent.tvs.common.iplist.resolver.IpResolver;
import com.tencent.tvs.common.iplist.resolver.PresetResolver;
import com.tencent.tvs.common.iplist.support.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class HostPortProvider implements IpResolver {

    /**
     * Order of insertion is lookup priority; the list is public and can be changed from outside.
     */
    public final List<BaseResolver> resolvers = new ArrayList<>();

    public HostPortProvider(String listName,
                            PlatformService platformService,
                            OnResolverUpdateCallback callback,
                            boolean enableFallback) {
        // One callback instance is shared by the DNS and IP-list resolvers; the preset resolver
        // gets none.
        FindNewCandidateCallback findNewCandidateCallback = domain -> {
            this.findNewCandidate(platformService, domain);
        };

        resolvers.add(new DnsResolver(listName, platformService, findNewCandidateCallback, domain -> {
            this.notifyDns(callback, domain);
        }));

        resolvers.add(new IpListResolver(listName, platformService, enableFallback, findNewCandidateCallback, domain -> {
            this.notifyIpList(callback, domain);
        }));

        resolvers.add(new PresetResolver(listName, platformService, domain -> {
            this.notifyPreset(callback, domain);
        }));
    }

    /**
     * With a null callback the notice is silently dropped; the same holds for the two methods
     * below.
     */
    public static void notifyDns(OnResolverUpdateCallback callback, String domain) {
        if (callback != null) {
            callback.onUpdate("dns", domain);
        }
    }

    public static void notifyIpList(OnResolverUpdateCallback callback, String domain) {
        if (callback != null) {
            callback.onUpdate("ip_list", domain);
        }
    }

    public static void notifyPreset(OnResolverUpdateCallback callback, String domain) {
        if (callback != null) {
            callback.onUpdate("preset", domain);
        }
    }

    @Override
    public void reset() {
        AppLogger.debug("HostPortProvider", "onNetworkChanged");
        for (BaseResolver resolver : resolvers) {
            resolver.reset();
        }
    }

    @Override
    public void update(List<DomainWithPreset> domainsWithPreset) {
        // Joins one description per domain with newlines; the null seed means an empty list gives
        // null, which is logged as "null".
        String logs = Stream
                .of(domainsWithPreset)
                .map(HostPortProvider::describeDomain)
                .reduce(null, (logStr, line) -> {
                    if (logStr == null) {
                        return line;
                    } else {
                        return logStr + "\n" + line;
                    }
                });

        AppLogger.debug("HostPortProvider", "setupDomains: domainsWithPreset = " + logs);
        for (BaseResolver resolver : resolvers) {
            resolver.update(domainsWithPreset);
        }
    }

    @Override
    public ResolvedIpPort resolve(String domain) {
        // The first non-null result wins: if DNS returns null and the IP list returns an address,
        // the preset resolver is never asked.
        for (BaseResolver resolver : resolvers) {
            ResolvedIpPort ipPort = resolver.resolve(domain);
            if (ipPort != null) {
                AppLogger.debug("HostPortProvider", "getResolvedIpPort: Found IP:PORT = " + ipPort);
                return ipPort;
            }
        }

        AppLogger.warn("HostPortProvider", "getResolvedIpPort: Found IP:PORT = null");
        return null;
    }

    @Override
    public void markInvalid(ResolvedIpPort resolvedIpPort) {
        if (resolvedIpPort == null) {
            AppLogger.warn("HostPortProvider", "reportFailure: resolvedIpPort = null");
            return;
        }

        for (BaseResolver resolver : resolvers) {
            // Only the first resolver with a matching name gets the report; if none matches, the
            // failure is just logged.
            if (TextUtils.equals(resolvedIpPort.getSource(), resolver.getResolverName())) {
                AppLogger.debug("HostPortProvider", "reportFailure: Reporting " + resolvedIpPort + " to resolver " + resolver.getResolverName());
                resolver.markInvalid(resolvedIpPort);
                return;
            }
        }

        AppLogger.warn("HostPortProvider", "Source " + resolvedIpPort.getSource() + " not found, failure not reported!");
    }

    /**
     * Presets are joined with ", "; an empty preset list prints "preset: [null]" because the
     * reduce seed is null.
     */
    public static String describeDomain(DomainWithPreset domainWithPreset) {
        return "Domain: " + domainWithPreset.domain + ", "
                + "preset: [" + Stream.of(domainWithPreset.presets).reduce(null, (pre, entry) -> {
                    if (pre == null) {
                        return entry;
                    } else {
                        return pre + ", " + entry;
                    }
                }) + "]";
    }

    public final void findNewCandidate(PlatformService platformService, String domain) {
        AppLogger.warn("HostPortProvider",
                "FindNewCandidateCallback: " +
                        "Find Candidate starts: domain = " + domain);
        // Returning here means no result is marked invalid while the network is down.
        if (platformService.isNetworkDisconnected()) {
            AppLogger.warn("HostPortProvider",
                    "FindNewCandidateCallback: " +
                            "network disconnected");
            return;
        }

        // This goes through the full chain again, so the candidate may come from any resolver, not
        // only the one that raised the callback.
        ResolvedIpPort resolvedIpPort = this.resolve(domain);

        if (resolvedIpPort == null) {
            AppLogger.warn("HostPortProvider",
                    "FindNewCandidateCallback: " +
                            "resolvedIpPort = null");
            return;
        }

        // Results from the preset resolver are never marked invalid by this path.
        if ("preset".equals(resolvedIpPort.getSource())) {
            AppLogger.warn("HostPortProvider",
                    "FindNewCandidateCallback: " +
                            "resolvedIpPort is from Preset");
            return;
        }
        markInvalid(resolvedIpPort);
    }

    public interface OnResolverUpdateCallback {
        void onUpdate(String resolverName, String domain);
    }

    public interface FindNewCandidateCallback {
        void onFailure(String domain);
    }

    /**
     * Only platformService must be set; build throws NullPointerException without it.
     * resolverCallback and enableFallback have no setter and are set through their public fields,
     * defaulting to null and false.
     */
    public static class Builder {
        public String listName = "ip_list_default";
        public PlatformService platformService = null;
        public OnResolverUpdateCallback resolverCallback = null;
        public boolean enableFallback = false;

        public HostPortProvider build() {
            if (platformService == null) {
                throw new NullPointerException("Platform services is not specified");
            }
            return new HostPortProvider(listName, platformService, resolverCallback, enableFallback);
        }

        public Builder setListName(String listName) {
            this.listName = listName;
            return this;
        }

        public Builder setPlatformService(PlatformService platformService) {
            this.platformService = platformService;
            return this;
        }
    }
}
