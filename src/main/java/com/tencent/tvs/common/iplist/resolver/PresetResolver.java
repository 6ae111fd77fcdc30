/*
 * Serves fixed preset IP lists per domain and rotates a domain's list when its current address
 * fails. update replaces the whole domain map from a list of DomainWithPreset and then notifies
 * the listener for every supplied domain. resolve always hands out the head of a domain's list, so
 * onIpUnavailable moving a failing head to the tail changes which address the next resolve
 * returns. The map and the lists inside it are read and changed only while holding this object's
 * monitor.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.data.ServiceIpGroup;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.support.AppLogger;
import com.tencent.tvs.common.iplist.support.ResolverUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PresetResolver extends BaseResolver {

    /**
     * May be null; notifyInvalidDomains then skips the callbacks.
     */
    public final DomainInvalidListener listener;
    /**
     * Keyed by domain; the order of each group's entries decides which address resolve returns.
     */
    public final Map<String, ServiceIpGroup> domains = new HashMap<>();

    private static String domainOf(DomainWithPreset preset) {
        return preset.domain;
    }

    private String dumpIpList() {
        // With an empty map, reduce returns its null identity, so the text ends in "null".
        return "Dump IP list:\n" + Stream.of(domains.entrySet()).map(PresetResolver::describeEntry).reduce(null, PresetResolver::joinLines);
    }

    private static String describeEntry(Map.Entry entry) {
        return "Domain = " + (String)entry.getKey() + ", IP list = [" + Stream.of(((ServiceIpGroup)entry.getValue()).entries).map(PresetResolver::ipOf).reduce(null, PresetResolver::joinComma) + "]";
    }

    private static String ipOf(IpListEntry entry) {
        return entry.host;
    }

    /**
     * The null identity given to reduce makes the first item appear without a leading separator,
     * so "a", "b" gives "a, b".
     */
    private static String joinComma(String s, String s2) {
        if (s == null) {
            return s2;
        }
        return s + ", " + s2;
    }

    private static String joinLines(String s, String s2) {
        if (s == null) {
            return s2;
        }
        return s + "\n" + s2;
    }

    private static String[] newStringArray(int sz) {
        return new String[sz];
    }

    public PresetResolver(String serviceName, PlatformService platform, DomainInvalidListener listener) {
        super(serviceName, platform);
        this.listener = listener;
    }

    /**
     * Called once per domain, in the order given, including any repeated names.
     */
    private void notifyInvalidDomains(String... domains) {
        if (this.listener != null) {
            String[] arr = domains;
            int length = arr.length;
            for (int i = 0; i < length; i++) {
                this.listener.onDomainInvalid(arr[i]);
            }
        }
    }

    /**
     * Only addresses present in the domain's current preset list are passed on to invalidateIp, at
     * most once per call; unknown domains or addresses are ignored.
     */
    @Override
    public final void markInvalid(ResolvedIpPort resolvedIpPort) {
        synchronized (this) {
            ServiceIpGroup group = this.domains.get(resolvedIpPort.getDomain());
            if (group == null) {
                return;
            }
            for (IpListEntry entry : group.entries) {
                if (ResolverUtil.matchesIpPort(resolvedIpPort, entry)) {
                    invalidateIp(resolvedIpPort);
                    return;
                }
            }
        }
    }

    @Override
    public final String getResolverName() {
        return "preset";
    }

    /**
     * Rotates only when the failed address is the head of the list, so a report about a later
     * entry leaves the order unchanged.
     */
    @Override
    public final void onIpUnavailable(ResolvedIpPort resolvedIpPort) {
        synchronized (this) {
            AppLogger.debug("PresetResolver", "onResolvedHostPortInvalid: " + resolvedIpPort);
            String service = resolvedIpPort.getDomain();
            boolean rotated = false;
            synchronized (this) {
                ServiceIpGroup group = this.domains.get(service);
                if (group == null) {
                    AppLogger.debug("PresetResolver", "onResolvedHostPortInvalid: service not exists: " + service);
                    return;
                }
                List<IpListEntry> ipList = group.entries;
                // With fewer than two entries, rotating could not move resolve to a different
                // address.
                if (ipList.size() < 2) {
                    AppLogger.info("PresetResolver", "onResolvedHostPortInvalid: ipList.size() < 2");
                    return;
                }
                IpListEntry first = ipList.get(0);
                // Example: [A:80, B:80] with A failing becomes [B:80, A:80], and the next resolve
                // returns B.
                if (ResolverUtil.matchesIpPort(resolvedIpPort, first)) {
                    AppLogger.info("PresetResolver", "onResolvedHostPortInvalid: invalid entry matches first entry in IP List");
                    // Move the failing first entry to the end so the next one is used
                    ipList.remove(first);
                    ipList.add(first);
                    AppLogger.info("PresetResolver", "onIpListUpdateUnsafe: " + dumpIpList());
                    rotated = true;
                }
            }
            // Listeners hear about the domain only when the address resolve hands out has changed.
            if (rotated) {
                notifyInvalidDomains(service);
            }
        }
    }

    @Override
    public final void reset() {
    }

    /**
     * Returns null for an unknown domain or an empty list; otherwise it returns the list head,
     * tagged with the resolver name "preset".
     */
    @Override
    public final ResolvedIpPort resolve(String service) {
        synchronized (this) {
            ServiceIpGroup group = this.domains.get(service);
            if (group == null) {
                AppLogger.debug("PresetResolver", "getResolvedIpPort: service not found: " + service);
                return null;
            } else if (group.entries.isEmpty()) {
                AppLogger.debug("PresetResolver", "getResolvedIpPort: IP list is empty");
                return null;
            } else {
                ResolvedIpPort ret = new ResolvedIpPort(service, group.entries.get(0).host, group.entries.get(0).port, "", "preset");
                AppLogger.debug("PresetResolver", "getResolvedIpPort: ret = " + ret);
                return ret;
            }
        }
    }

    /**
     * Clearing first means domains missing from the new list stop resolving. A domain listed twice
     * keeps only its later entry, yet it is notified twice.
     */
    @Override
    public final void update(List entries) {
        synchronized (this) {
            this.domains.clear();
            for (DomainWithPreset preset : (List<DomainWithPreset>) entries) {
                // Every preset IP takes the domain's single port, and a null presets array yields
                // an empty list, which resolve reports as null.
                this.domains.put(preset.domain, new ServiceIpGroup(preset.domain, preset.port, preset.presets != null ? Stream.of(preset.presets).map(ip -> new IpListEntry(ip, preset.port, "")).toList() : new ArrayList<>()));
            }
            AppLogger.info("PresetResolver", "onIpListUpdateUnsafe: " + dumpIpList());
        }
        // Runs after the lock is released, so listener callbacks execute without holding this
        // resolver's monitor.
        notifyInvalidDomains(Stream.of((List<DomainWithPreset>) entries).map(PresetResolver::domainOf).toArray(PresetResolver::newStringArray));
    }

    /**
     * Receives a domain name whose resolved address may have changed, either because the list was
     * replaced or because its head entry was rotated.
     */
    public interface DomainInvalidListener {
        void onDomainInvalid(String str);
    }
}
