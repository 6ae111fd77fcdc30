/*
 * Keeps a table of domains with their ports and resolves each to one reachable IP, first through
 * an HTTP DNS query and then through the system DNS, answering lookups from that table. update()
 * replaces the table and starts a ResolveRunnable on the task runner. The runnable copies the
 * table under the resolver's lock, resolves every host in parallel on the copies, merges the
 * results back under the lock and reschedules itself as timer message 1. A successful round waits
 * for the smallest TTL seen, while a failing round retries with a doubling delay. Reports of a
 * dead IP clear that entry and start a new round.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.text.TextUtils;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.error.IpListException;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.support.AppLogger;
import com.tencent.tvs.common.iplist.support.ResolverUtil;
import com.tencent.tvs.common.iplist.support.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DnsResolver extends BaseResolver {
    /**
     * When true, every system DNS answer is thrown away and counted as a failure. The HTTP DNS
     * path is not affected.
     */
    public static boolean forceDnsFailure = false;

    /**
     * The HTTP DNS server ("host" or "host:port") asked before the system DNS; a setting the app
     * gives. Empty: no HTTP DNS, the system DNS answers.
     */
    public static String httpDnsServer = "";
    /**
     * Maps each domain to its port and current resolved entry. It is read and written only while
     * holding the resolver's monitor.
     */
    public final Map<String, ServiceEntry> services = new HashMap<>();
    public final HostPortProvider.FindNewCandidateCallback failureListener;
    public final ResolveCallback listener;

    public DnsResolver(String hostInCloud, PlatformService platformService, HostPortProvider.FindNewCandidateCallback failureListener, ResolveCallback listener) {
        super(hostInCloud, platformService);
        this.failureListener = failureListener;
        this.listener = listener;
    }

    @Override
    public final String getResolverName() {
        return "dns";
    }

    @Override
    public final void update(List<DomainWithPreset> domainList) {
        synchronized (this) {
            services.clear();
            for (DomainWithPreset entry : domainList) {
                services.put(entry.domain, new ServiceEntry(entry.port));
            }
            AppLogger.debug("DnsResolver", "onIpListUpdateUnsafe: " + dumpIpList());
            scheduleResolve();
        }
        // Listeners are notified after the lock is released, using the domain names passed in.
        notifyUpdated(Stream.of(domainList)
                .map(DnsResolver::getDomain)
                .toArray(String[]::new));
    }

    private static String getDomain(DomainWithPreset e) {
        return e.domain;
    }

    @Override
    public final ResolvedIpPort resolve(String host) {
        synchronized (this) {
            ServiceEntry serviceEntry = this.services.get(host);
            if (serviceEntry == null) {
                AppLogger.verbose("DnsResolver", "getResolvedIpPort: service not found: " + host);
                return null;
            } else if (serviceEntry.entry == null) {
                AppLogger.verbose("DnsResolver", "getResolvedIpPort: no resolved IP found");
                return null;
            } else {
                ResolvedIpPort resolvedIpPort = new ResolvedIpPort(host, serviceEntry.entry.host,
                        serviceEntry.entry.port,
                        serviceEntry.entry.isp,
                        "dns");
                AppLogger.verbose("DnsResolver", "getResolvedIpPort: ret = " + resolvedIpPort);
                return resolvedIpPort;
            }
        }
    }

    @Override
    public final void onIpUnavailable(ResolvedIpPort ipListEntry) {
        AppLogger.info("DnsResolver", "onResolvedHostPortInvalid: " + ipListEntry);
        final String domain = ipListEntry.getDomain();
        synchronized (this) {
            ServiceEntry serviceEntry = this.services.get(domain);
            if (serviceEntry == null) {
                AppLogger.verbose("DnsResolver", "getResolvedIpPort: service not found: " + domain);
                return;
            } else {
                boolean matchesIpPort = ResolverUtil.matchesIpPort(ipListEntry, serviceEntry.entry);
                if (matchesIpPort) {
                    serviceEntry.entry = null;
                    AppLogger.debug("DnsResolver", "onIpListUpdateUnsafe: " + dumpIpList());
                } else {
                    AppLogger.verbose("DnsResolver", "getResolvedIpPort: reported IpPort not matched");
                    return;
                }
            }
        }
        // The callbacks and the new round run outside the lock. The round is created with
        // notifyOnFailure false because this method has already called onFailure for the domain.
        notifyUpdated(domain);
        if (this.failureListener != null) {
            this.failureListener.onFailure(domain);
        }
        this.taskRunner.execute(new ResolveRunnable(false));
    }

    @Override
    public final synchronized void markInvalid(ResolvedIpPort ipPort) {
        ServiceEntry serviceEntry = this.services.get(ipPort.getDomain());
        if (serviceEntry == null) {
            return;
        }

        if (ResolverUtil.matchesIpPort(ipPort, serviceEntry.entry)) {
            invalidateIp(ipPort);
        }
    }

    @Override
    public final void reset() {
        this.scheduleResolve();
    }

    /**
     * One resolution round. When it fails, the same instance is re-posted, so the backoff delay
     * and the notify flag carry over from retry to retry.
     */
    public final class ResolveRunnable implements Runnable {
        public boolean mNotifyOnFailure;
        /**
         * Delay before the next retry after a failure. It starts at 5000 ms and doubles per failed
         * round up to 300000 ms: 5000, 10000, 20000 and so on up to 160000, then 300000.
         */
        public long mFailureTimeout;

        public ResolveRunnable(boolean notifyOnFailure) {
            this.mNotifyOnFailure = notifyOnFailure;
            this.mFailureTimeout = 5000L;
        }

        @Override
        public final void run() {
            AppLogger.info("DnsResolver", "ResolveRunnable: DNS Update starts; mNotifyOnFailure = " + this.mNotifyOnFailure + ", mFailureTimeout = " + this.mFailureTimeout);
            AppLogger.debug("DnsResolver", "ResolveRunnable: DNS Timer cleared");
            // Clears any pending timer so at most one scheduled round exists. If the network is
            // down, nothing is rescheduled here and the resolver waits for the next explicit
            // trigger.
            DnsResolver.this.taskRunner.cancelMessages(1);
            if (DnsResolver.this.platformService.isNetworkDisconnected()) {
                AppLogger.debug("DnsResolver", "ResolveRunnable: no network");
                return;
            }

            List<Pair<String, ServiceEntry>> servicesToUpdate;
            synchronized (DnsResolver.this) {
                // Workers write to copies rather than the live entries, so resolve() keeps serving
                // the old IP while the round runs.
                servicesToUpdate = getServicesToUpdate();
            }
            // Shared by all worker tasks and lowered to the smallest TTL any host reports,
            // starting from 600 seconds.
            final ValueHolder<Integer> ttlSeconds = new ValueHolder<>(600);
            final Object syncLock = new Object();
            Runnable[] tasks = new Runnable[servicesToUpdate.size()];

            for (int i = 0; i < servicesToUpdate.size(); ++i) {
                String host = servicesToUpdate.get(i).first;
                ServiceEntry service = servicesToUpdate.get(i).second;
                tasks[i] = () -> {
                    resolveHost(service, host, syncLock, ttlSeconds);
                };
            }

            // The merge below reads each copy's entry, so it relies on every task having finished.
            DnsResolver.this.taskRunner.executeAllAndWait(tasks);
            List<String> failedHosts = new ArrayList<>();
            boolean serviceFailure = false;
            boolean success = false;
            boolean shouldNotify = false;
            String[] hostsUpdated = null;
            synchronized (DnsResolver.this) {
                for (int i = 0; i < servicesToUpdate.size(); ++i) {
                    String host = servicesToUpdate.get(i).first;
                    ServiceEntry service = DnsResolver.this.services.get(host);
                    ServiceEntry update = servicesToUpdate.get(i).second;
                    // Hosts removed by a concurrent update() are dropped from the results instead
                    // of being written back.
                    if (service == null) {
                        // The service has already been removed
                        servicesToUpdate.set(i, null);
                        continue;
                    }

                    // A failed host keeps its previous live entry, because only successful copies
                    // overwrite service.entry.
                    if (update.entry == null) {
                        failedHosts.add(host);
                        servicesToUpdate.set(i, null);
                        serviceFailure = true;
                    } else {
                        service.entry = update.entry;
                        success = true;
                    }
                }

                if (success) {
                    AppLogger.debug("DnsResolver", "onIpListUpdateUnsafe: " + DnsResolver.this.dumpIpList());
                    hostsUpdated = Stream.of(servicesToUpdate)
                            .withoutNulls()
                            .map((service) -> service.first)
                            .toArray(String[]::new);
                }

                // Failure takes precedence over success. If one host fails and another succeeds,
                // the successful results are still stored, but the retry backoff is used instead
                // of the TTL timer, and the retry resolves all hosts again.
                if (serviceFailure) {
                    AppLogger.debug("DnsResolver", "ResolveRunnable: onFailure");
                    long currentTimeout = this.mFailureTimeout;
                    this.mFailureTimeout = currentTimeout * 2L > 300000L ? 300000L :
                            currentTimeout * 2L;
                    // The failure listener fires only on the first failed round of a chain,
                    // because the flag is cleared before the instance is re-posted.
                    shouldNotify = this.mNotifyOnFailure;
                    this.mNotifyOnFailure = false;
                    AppLogger
                            .verbose("DnsResolver", "ResolveRunnable: DNS Timer cleared because we're " +
                                    "starting a new one");
                    DnsResolver.this.taskRunner.cancelMessages(1);
                    AppLogger
                            .debug("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " + currentTimeout +
                                    "ms");
                    DnsResolver.this.taskRunner.executeDelayed(this, currentTimeout, 1);

                } else if (success) {
                    // Example: TTLs of 300 and 600 give 300 * 1000 = 300000 ms. Hosts resolved
                    // only by the system DNS count as 600 seconds. A new instance is used here,
                    // which resets the backoff to 5000 ms.
                    long callAfter = ttlSeconds.value * 1000;
                    AppLogger.info("DnsResolver", "ResolveRunnable: onSuccess");
                    AppLogger
                            .verbose("DnsResolver", "ResolveRunnable: DNS Timer cleared because we're " +
                                    "starting a new one");
                    DnsResolver.this.taskRunner.cancelMessages(1);
                    AppLogger
                            .debug("DnsResolver", "ResolveRunnable: DNS Timer scheduled in " + callAfter +
                                    "ms");
                    DnsResolver.this.taskRunner.executeDelayed(DnsResolver.this.new ResolveRunnable(false),
                            callAfter, 1);
                }
            }
            // Only hosts whose new entry was stored are reported, and only after the lock is
            // released.
            if (hostsUpdated != null) {
                DnsResolver.this.notifyUpdated(hostsUpdated);
            }
            if (shouldNotify && DnsResolver.this.failureListener != null) {
                for (String host : failedHosts) {
                    DnsResolver.this.failureListener.onFailure(host);
                }
            }
        }

        /**
         * Runs on a worker thread and writes its result only into the copy passed as update,
         * guarded by syncLock.
         */
        public final void resolveHost(ServiceEntry update, String host,
                                      Object syncLock, ValueHolder<Integer> ttlSeconds) {
            String ip = null;
            int port = update.port;
            int ttl = 0;
            try {
                String httpResult = null;
                String hostname = DnsResolver.this.platformService
                        .normalizeHost("http://" + httpDnsServer + "/d?dn=" + host + "&ttl=1");
                AppLogger.info("DnsResolver", "ResolveRunnable: HTTP DNS [" + host + "] response: " + hostname);

                String[] fields = hostname.split(",");
                ttl = Integer.parseInt(fields[1]);
                httpResult = fields[0].split(";")[0];

                ip = httpResult;
            } catch (Throwable ignored) {
            }

            if (!TextUtils.isEmpty(ip)) {
                AppLogger.debug("DnsResolver", "ResolveRunnable: HTTPDNS Resolution succeeded");
                // A negative round-trip time means the service did not answer at that address, so
                // the HTTP result is discarded and the system DNS is tried instead.
                long roundTripTime = DnsResolver.this.testService(host, ip, port);
                if (roundTripTime < 0L) {
                    ip = null;
                    ttl = 600;
                }
            } else {
                AppLogger.debug("DnsResolver", "ResolveRunnable: HTTPDNS Resolution failed");
                ttl = 600;
            }

            // Fall back to the system DNS
            if (TextUtils.isEmpty(ip)) {
                try {
                    ip = DnsResolver.this.platformService.resolveHost(host);
                    if (DnsResolver.forceDnsFailure) {
                        ip = null;
                        throw new IpListException("FORCE_DNS_FAILURE");
                    } else {
                        AppLogger.info("DnsResolver", "ResolveRunnable: System DNS Resolution succeeded: [" + host + "] result: " + ip);
                    }
                } catch (Throwable throwable) {
                    AppLogger.info("DnsResolver", "ResolveRunnable: System DNS Resolution failed: " + throwable.getMessage());
                }

                if (!TextUtils.isEmpty(ip)) {
                    long roundTripTime = DnsResolver.this.testService(host, ip, port);
                    if (roundTripTime < 0L) {
                        ip = null;
                    }
                }
            }

            // Only a non-null IP is written. Otherwise the copy's entry stays null, which the
            // merge treats as a failure for this host.
            synchronized (syncLock) {
                if (ip != null) {
                    if (ttl < ttlSeconds.value) {
                        ttlSeconds.value = ttl;
                    }
                    update.entry = new IpListEntry(ip, port, "");
                }
            }
        }

        /**
         * Each copy gets a new ServiceEntry with the same port and a null entry, so a copy shows a
         * result only if this round produced one.
         */
        private List<Pair<String, ServiceEntry>> getServicesToUpdate() {
            // Create a copy of all services
            List<Pair<String, ServiceEntry>> servicesToUpdate =
                    Stream.of(DnsResolver.this.services.entrySet())
                            .map((e) -> Pair.create(e.getKey(),
                                    new ServiceEntry(e.getValue().port)))
                            .toList();
            Stream.of(servicesToUpdate)
                    .forEach((el) ->
                            AppLogger
                                    .info("DnsResolver", "ResolveRunnable: servicesToUpdate: " + el.first));

            return servicesToUpdate;
        }
    }

    /**
     * Starts a round that reports its failures to the failure listener, unlike the rounds started
     * by onIpUnavailable and the TTL timer.
     */
    public final synchronized void scheduleResolve() {
        this.taskRunner.execute(new ResolveRunnable(true));
    }

    private static String joinLines(String a, String b) {
        // The first reduction step receives null as a and returns b alone, so no leading newline
        // is added.
        return a == null ? b : a + '\n' + b;
    }

    private static String formatEntry(Map.Entry<String, ServiceEntry> e) {
        return "Domain = " + e.getKey() + ", IP list = " + '[' + (e.getValue().entry == null ? "null" : e.getValue().entry.host) + ']';
    }

    /**
     * With an empty table the reduction yields null, and the result reads "Dump IP list:\nnull".
     */
    public final String dumpIpList() {
        return "Dump IP list:\n" +
                Stream.of(this.services.entrySet())
                        .map(DnsResolver::formatEntry)
                        .reduce(null,
                                DnsResolver::joinLines);
    }

    /**
     * Calls onUpdated once per host, in the given order; it does nothing when no listener was
     * supplied.
     */
    public final void notifyUpdated(String... hosts) {
        if (this.listener != null) {
            for (String host : hosts) {
                this.listener.onUpdated(host);
            }
        }
    }

    /**
     * Holds one domain's fixed port together with its resolved address. A null entry means no
     * reachable IP is known yet.
     */
    public static final class ServiceEntry {
        public final int port;
        public IpListEntry entry;

        public ServiceEntry(int port) {
            this.entry = null;
            this.port = port;
        }
    }

    public interface ResolveCallback {
        void onUpdated(String host);
    }
}
