/*
 * Keeps a per-domain list of IP/port entries. update loads it from a JSON cache file, and
 * InvalidateCacheRunnable refreshes it from the network on a task-runner timer. A refresh probes
 * each fetched entry, orders the reachable ones by measured time, writes the result back to the
 * cache and notifies listeners. resolve hands out the head of a domain's list; onIpUnavailable
 * drops a failing entry so the next one takes its place. mServices and mLastUpdated are shared
 * between callers and the runnable and are guarded by the resolver's monitor, while fetching and
 * probing run outside it. Until update has registered domains, resolve returns null for every
 * domain.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.text.TextUtils;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.data.ServiceIpGroup;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.support.AppLogger;
import com.tencent.tvs.common.iplist.support.ResolverUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.log.QRomLog;

public final class IpListResolver extends BaseResolver {
	private static final String LOG_TAG = "OnlineResolver";
	/**
	 * Used both as the resolver name and as the provider tag on every ResolvedIpPort that resolve
	 * builds.
	 */
	private static final String PROVIDER_ID = "ip_list";
	// message id of the refresh timer in the task runner
	private static final int MESSAGE_REFRESH = 2;

	// interval settings
	public static long sSuccessRefreshMs = 4 * 60 * 60 * 1000; // 4 hours
	/**
	 * Mutable and static, so a change applies to every instance, but only to timers scheduled
	 * after it.
	 */
	public static long sFailureRetryMs = 60 * 60 * 1000; // 1 hour

	/**
	 * When true, a fetched result is thrown away, so the refresh takes the failure path and arms
	 * the retry timer.
	 */
	public static boolean sForceFetchFailure = false;
	/**
	 * When true, readCacheFile returns null without touching disk, so update gives every domain an
	 * empty list.
	 */
	public static boolean sForceCacheFileUnavailable = false;

	/**
	 * Lives under the app files directory as ip_list/<name>.json, with name coming from the base
	 * resolver.
	 */
	public final File mCacheFile;
	/**
	 * When true, fetched entries are accepted in the order the server sent them, without
	 * reachability probes.
	 */
	public final boolean mBypassDnsCheck;

	/**
	 * Maps domain to its group; update rebuilds it, while refresh and onIpUnavailable change entry
	 * lists in place.
	 */
	public final Map<String, ServiceIpGroup> mServices;
	/**
	 * Epoch millis of the last refresh that changed at least one domain, or the value read from
	 * the cache; 0 makes the next expiry check pass at once.
	 */
	public long mLastUpdated;

	public final InvalidationListener mInvalidateListener;
	public final HostPortProvider.FindNewCandidateCallback mFailureListener;

	public IpListResolver(String profileId, PlatformService platformService, boolean bypassDnsCheck,
			HostPortProvider.FindNewCandidateCallback failureListener, InvalidationListener invalidationListener) {
		super(profileId, platformService);
		mBypassDnsCheck = bypassDnsCheck;

		// Setup file path
		mCacheFile = new File(platformService.context().getFilesDir(), "ip_list/" + name + ".json");
		AppLogger.debug(LOG_TAG, "OnlineResolver: Cache file path is " + mCacheFile.getAbsolutePath());

		// Setup parent directory path
		File parent = mCacheFile.getParentFile();
		// A failed mkdirs does not stop construction; later writes then fail with
		// FileNotFoundException, which writeCacheFile only logs.
		if (!parent.isDirectory()) {
			if (!parent.mkdirs()) {
				AppLogger.info(LOG_TAG, "OnlineResolver: Cache directory is not available so cache file will not be saved successfully");
			}
		}

		// Initialize data
		mServices = new HashMap<>();
		mLastUpdated = 0;

		// Setup listeners
		mFailureListener = failureListener;
		mInvalidateListener = invalidationListener;
	}

	public static String dumpIpListOf(IpListResolver r) {
		return r.dumpIpList();
	}

	public final String dumpIpList() {
		// reduce is seeded with null so no leading separator appears; an empty entry list prints
		// as [null], and an empty map prints the header followed by null.
		return "Dump IP list:\n" + Stream.of(mServices.entrySet())
				.map(entry -> "Domain = " + entry.getKey() + ", IP list = ["
						+ Stream.of(entry.getValue().entries)
						.map(entry2 -> entry2.host)
						.reduce(null, (left, right) -> left == null ? right : left + ", " + right)
						+ "]")
				.reduce(null, (left, right) -> left == null ? right : left + "\n" + right);
	}

	// Update the IP list with next time
	public final synchronized void scheduleUpdate() {
		// Runs a refresh check right away with the success lifetime. Example: lastUpdated one hour
		// ago and a four-hour lifetime gives delta of three hours, so the runnable just re-posts
		// itself.
		taskRunner.execute(new InvalidateCacheRunnable(sSuccessRefreshMs));
	}

	public static void writeCacheFileOf(IpListResolver r) {
		r.writeCacheFile();
	}

	@Override
	public final void reset() {
		// Leaves the current entries in place and only starts a refresh check.
		scheduleUpdate();
	}

	/**
	 * Forwards to invalidateIp only when the candidate matches one of the domain's current
	 * entries; unknown domains and foreign IPs are ignored.
	 */
	@Override
	public final synchronized void markInvalid(ResolvedIpPort c) {
		ServiceIpGroup sl = mServices.get(c.getDomain());
		if (sl == null) {
			return;
		}

		boolean find = false;
		for (IpListEntry entry : sl.entries) {
			if (ResolverUtil.matchesIpPort(c, entry)) {
				find = true;
				break;
			}
		}
		if (find) {
			invalidateIp(c);
		}
	}

	@Override
	public final synchronized ResolvedIpPort resolve(String domain) {
		ServiceIpGroup sl = mServices.get(domain);
		if (sl == null) {
			AppLogger.debug(LOG_TAG, "getResolvedIpPort: service not found: " + domain);
			return null;
		}
		List<IpListEntry> entries = sl.entries;
		if (entries.isEmpty()) {
			AppLogger.debug(LOG_TAG, "getResolvedIpPort: IP list is empty");
			return null;
		}
		// The head is the fastest probed entry after a probed refresh, or the server's first entry
		// when probing is bypassed. Removing it through onIpUnavailable promotes the next entry.
		IpListEntry e = entries.get(0);
		ResolvedIpPort ret = new ResolvedIpPort(domain, e.host, e.port, e.isp, PROVIDER_ID);
		AppLogger.debug(LOG_TAG, "getResolvedIpPort: ret = " + ret);
		return ret;
	}

	@Override
	public final String getResolverName() {
		return PROVIDER_ID;
	}

	@Override
	public final void onIpUnavailable(ResolvedIpPort c) {
		AppLogger.verbose(LOG_TAG, "onResolvedHostPortInvalid: " + c);

		String domain = c.getDomain();

		boolean removed = false;
		// The lookup, the removal and the cache write share one lock; listeners are called after
		// it is released, so they run without holding the resolver's monitor.
		synchronized (IpListResolver.this) {
			ServiceIpGroup sl = mServices.get(domain);
			if (sl == null) {
				AppLogger.debug(LOG_TAG, "onResolvedHostPortInvalid: service not exists: " + domain);
				return;
			}

			// Only the first matching entry is removed
			Iterator<IpListEntry> iterator = sl.entries.iterator();
			while (iterator.hasNext()) {
				IpListEntry entry = iterator.next();
				if (ResolverUtil.matchesIpPort(c, entry)) {
					AppLogger.info(LOG_TAG, "onResolvedHostPortInvalid: removing found invalid entry: " + entry);
					// The loop breaks right after this removal, so the iterator is never advanced
					// over the changed list.
					sl.entries.remove(entry);
					removed = true;
					break;
				}
			}

			if (removed) {
				AppLogger.info(LOG_TAG, "onIpListUpdateUnsafe: " + dumpIpList());
				writeCacheFile();
			}
		}

		// Both callbacks fire only when an entry was really removed, so repeated reports of the
		// same IP do nothing.
		if (removed) {
			notifyListener(domain);
			if (mFailureListener != null) {
				mFailureListener.onFailure(domain);
			}
		}
	}

	/**
	 * Returns null when the file is missing or the force flag is set; callers must handle a null
	 * string.
	 */
	public final String readCacheFile() {
		String content = null;
		if (!sForceCacheFileUnavailable) {
			try {
				FileInputStream fis = new FileInputStream(mCacheFile);
				content = ResolverUtil.readStreamToString(fis);
			} catch (FileNotFoundException e) {
				AppLogger.info(LOG_TAG, "readFromFile: Failed with " + e.getMessage());
			}
		} else {
			AppLogger.info(LOG_TAG, "readFromFile: FORCE_ONLINE_CACHE_FILE_UNAVAILABLE");
		}

		return content;
	}

	@Override
	public final void update(List<DomainWithPreset> domains) {
		// 1. collect domain information
		String[] domainStr = Stream.of(domains)
				.map(domainPort -> domainPort.domain)
				.toArray(String[]::new);

		// 2. build domain to localList built from preset file
		synchronized (IpListResolver.this) {

			final boolean isCacheAvailable;
			final Pair<Map<String, ServiceIpGroup>, Long> oldTable;
			// remove previous services
			mServices.clear();

			// For each service, get their latest IP List
			// 1. Get cached IP List
			String content = readCacheFile();
			oldTable = ResolverUtil.parseJsonServices(content, domainStr);
			// The cache counts as available only when the pair and its map are both present.
			isCacheAvailable = oldTable != null && oldTable.first != null;

			// Without a parsed cache, lastUpdated becomes 0, so the scheduleUpdate below fetches
			// at once.
			mLastUpdated = (oldTable == null) ? 0 : oldTable.second;

			// 2. Setup service entries from the cached IP List

			AppLogger.info(LOG_TAG, "setupDomains: Online IPList file cache available = " + isCacheAvailable);

			for (DomainWithPreset domainPort : domains) {
				// A domain missing from the cache starts with a fresh empty list, so resolve
				// returns null for it until a refresh fills it. Domains not passed in disappear
				// because mServices was cleared. Cached entries keep their own ports, while the
				// group port comes from the preset.
				ServiceIpGroup selectedIpGroup = (isCacheAvailable && oldTable.first != null) ? oldTable.first.get(domainPort.domain) : null;
				mServices.put(domainPort.domain, new ServiceIpGroup(
						domainPort.domain,
						domainPort.port,
						(selectedIpGroup == null) ? new ArrayList<>() : selectedIpGroup.entries
				));
			}
			AppLogger.info(LOG_TAG, "onIpListUpdateUnsafe: " + dumpIpList());

			// Rewriting the cache here trims it to the current domain set.
			writeCacheFile();
			scheduleUpdate();
		}
		// Every requested domain is notified, whether or not its list changed.
		notifyListener(domainStr);
	}

	/**
	 * Reads mServices without taking the lock itself; the callers in this file hold the monitor
	 * while calling it. A JSONException returns before the file is opened, so the old cache stays
	 * untouched.
	 */
	public final void writeCacheFile() {
		final JSONObject ipTable;
		try {
			JSONObject servicesObj = new JSONObject();
			for (Map.Entry<String, ServiceIpGroup> entry : mServices.entrySet()) {
				JSONArray ips = new JSONArray();
				for (IpListEntry ipListEntry : entry.getValue().entries) {
					JSONObject obj = new JSONObject();
					obj.put("host", ipListEntry.host);
					obj.put("port", ipListEntry.port);
					obj.put("isp", ipListEntry.isp);
					ips.put(obj);
				}
				JSONObject serviceObj = new JSONObject();
				serviceObj.put("ipList", ips);
				servicesObj.put(entry.getKey(), serviceObj);
			}
			ipTable = new JSONObject();
			ipTable.put("services", servicesObj);
			ipTable.put("lastUpdated", mLastUpdated);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		final String content = ipTable.toString();
		AppLogger.verbose(LOG_TAG, "writeToFile: content = " + content);

		// The writer has no explicit charset, so the platform default encoding is used. Opening
		// the stream truncates any previous content.
		try (FileOutputStream fos = new FileOutputStream(mCacheFile);
			 OutputStreamWriter writer = new OutputStreamWriter(fos)) {

			writer.write(content);
			writer.close();
		} catch (FileNotFoundException e) {
			AppLogger.info(LOG_TAG, "writeToFile: Failed with " + e.getMessage());
		} catch (IOException e) {
			AppLogger.info(LOG_TAG, "writeToFile: Failed with " + e.getMessage());
		}
	}

	public static void notifyListenerOf(IpListResolver r, String[] domains) {
		r.notifyListener(domains);
	}

	private void notifyListener(String... domain) {
		// Update connection
		if (mInvalidateListener != null) {
			for (String name : domain) {
				mInvalidateListener.onDomainInvalidated(name);
			}
		}
	}

	public interface InvalidationListener {
		void onDomainInvalidated(String domain);
	}

	public static Map<String, ServiceIpGroup> getServices(IpListResolver r) {
		return r.mServices;
	}

	public static long setLastUpdated(IpListResolver r, long lastUpdated) {
		return r.mLastUpdated = lastUpdated;
	}

	public static long getLastUpdated(IpListResolver r) {
		return r.mLastUpdated;
	}

	public static boolean isBypassDnsCheck(IpListResolver r) {
		return r.mBypassDnsCheck;
	}

	public final class InvalidateCacheRunnable implements Runnable {
		/**
		 * The lifetime used in the expiry check; each scheduled runnable carries the interval it
		 * was scheduled with.
		 */
		public final long mCacheLifetime;

		public InvalidateCacheRunnable(long cacheLifetime) {
			mCacheLifetime = cacheLifetime;
		}

		@Override
		public final void run() {
			AppLogger.verbose(LOG_TAG, "InvalidateCacheRunnable: Online Update starts " +
					"mCacheLifetime: " + mCacheLifetime);

			AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: Online Timer cleared");
			// A pending timer is cancelled first so that this run alone decides the next schedule.
			// Returning for lack of network leaves no timer armed.
			taskRunner.cancelMessages(MESSAGE_REFRESH);
			if (platformService.isNetworkDisconnected()) {
				AppLogger.debug(LOG_TAG, "InvalidateCacheRunnable: no network");
				return;
			}

			final String[] domains;
			String[] changedDomains;
			IpListResponse result;

			synchronized (IpListResolver.this) {
				// Example: lastUpdated is one hour ago and the lifetime is four hours, so delta is
				// three hours and the runnable re-posts itself. When it fires later, delta is
				// about zero or negative and the refresh goes ahead.
				long delta = getLastUpdated(IpListResolver.this) + mCacheLifetime - System.currentTimeMillis();
				AppLogger.debug(LOG_TAG, "InvalidateCacheRunnable: timeToExpire: " + delta);
				if (delta > 0) {
					AppLogger.debug(LOG_TAG, "InvalidateCacheRunnable: Online Timer cleared " +
							"because we're starting a new one");
					taskRunner.cancelMessages(MESSAGE_REFRESH);

					AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: Online Timer scheduled " +
							"in " + delta + "ms because the cache has not expired");
					taskRunner.executeDelayed(this, delta, MESSAGE_REFRESH);
					return;
				}

				// Ensure we have the latest list of domains
				// although this would only be changed when
				// update is called
				domains = Stream.of(getServices(IpListResolver.this).keySet())
						.toArray(String[]::new);
				// The domain snapshot is taken under the lock. The fetch and the probes that
				// follow run without it, so resolve is not blocked by network I/O.
				changedDomains = null;
				result = null;
			}

			// 1. Fetching the IP List from network
			try {
				// An IOException or any other Throwable leaves result null, which is handled like
				// a failed fetch.
				result = platformService.fetchIpList(domains);

				if (sForceFetchFailure) {
					AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: FORCE_ONLINE_FETCH_IP_LIST_FAILURE");
					result = null;
				}
			} catch (IOException e) {
				AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: fail to fetch IP List" + e.getMessage());
			} catch (Throwable e) {
				QRomLog.w(LOG_TAG, "InvalidateCacheRunnable: unexpected throwable when fetching IP List", e);
			}

			// 2. Test the IP List
			final Map<String, List<IpListResponse.DNS>> validDnsMap = new HashMap<>();
			// Shared by the per-domain check tasks to guard validDnsMap, a plain HashMap written
			// from several tasks.
			final Object lock = new Object();

			if (result != null) {
				AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: Fetching IP List succeeded");

				Runnable[] runnables = new Runnable[domains.length];
				for (int index = 0; index < domains.length; index++) {
					final String domain = domains[index];

					// 2.1 Find DNS list entries belongs to current domain
					List<IpListResponse.DNS> validDnsList = Stream.of(result.dnsList)
							.filter(check -> TextUtils.equals(check.domain, domain))
							.toList();

					AppLogger.verbose(LOG_TAG, "InvalidateCacheRunnable: unchecked DNS list " +
							"for domain " + domain + ": " + Stream.of(validDnsList)
							.reduce("", (left, right) -> left + ", " + right));

					// 2.2 Check the DNS entries
					runnables[index] = () -> checkValidDnsParallel(domain, validDnsList, lock, validDnsMap);
				}
				// The merge below reads validDnsMap after this call returns.
				taskRunner.executeAllAndWait(runnables);
			} else {
				AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: Fetching IP List failed");
			}

			boolean ipListAvailable = true;
			boolean ipListUpdated = false;

			synchronized (IpListResolver.this) {
				for (int index = 0; index < domains.length; index++) {
					final String domain = domains[index];
					// update may have replaced the domain set meanwhile; vanished domains are
					// nulled so they are neither updated nor notified.
					ServiceIpGroup sl = getServices(IpListResolver.this).get(domain);
					if (sl == null) {
						// Service not found
						domains[index] = null;
						continue;
					}

					List<IpListResponse.DNS> validDnsList = validDnsMap.get(domain);
					// A domain with no reachable entry keeps its old list but marks the run as
					// failed. When the fetch itself failed, validDnsMap is empty, so every domain
					// lands here.
					if (validDnsList == null || validDnsList.isEmpty()) {
						// Has no valid DNS entry
						domains[index] = null;
						ipListAvailable = false;
						continue;
					}

					// The group's own list object is refilled in place, so nothing that holds a
					// reference to it sees a stale list.
					sl.entries.clear();
					sl.entries.addAll(Stream.of(validDnsList)
							.map(dns -> new IpListEntry(dns.host, dns.port, dns.isp))
							.toList());
					ipListUpdated = true;
				}

				if (ipListUpdated) {
					// lastUpdated advances only when at least one domain received new entries.
					setLastUpdated(IpListResolver.this, System.currentTimeMillis());
					AppLogger.info(LOG_TAG, "onIpListUpdateUnsafe: " + dumpIpListOf(IpListResolver.this));

					writeCacheFileOf(IpListResolver.this);
					changedDomains = Stream.of(domains)
							.withoutNulls()
							.toArray(String[]::new);
				}

				// The failure branch wins even if some domains were updated. When there are no
				// domains at all, neither branch runs and no timer is armed.
				if (!ipListAvailable) {
					// Need to retry in the interval of one hour
					AppLogger.debug(LOG_TAG, "InvalidateCacheRunnable: onFailure");
					AppLogger.debug(LOG_TAG, "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
					taskRunner.cancelMessages(MESSAGE_REFRESH);

					long[] count = {sFailureRetryMs /* 1 HOURS*/, 0};
					AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: Online Timer scheduled in " + count[0] + "ms");
					// When this retry fires, delta is lastUpdated plus the retry interval minus
					// now. So if another domain updated in this run, the retry fetches again after
					// about that interval.
					taskRunner.executeDelayed(new IpListResolver.InvalidateCacheRunnable(count[0]), count[0], MESSAGE_REFRESH);
				} else if (ipListUpdated) {
					AppLogger.debug(LOG_TAG, "InvalidateCacheRunnable: onSuccess");
					AppLogger.debug(LOG_TAG, "InvalidateCacheRunnable: Online Timer cleared because we're starting a new one");
					taskRunner.cancelMessages(MESSAGE_REFRESH);

					long[] count = {sSuccessRefreshMs, 0};
					AppLogger.info(LOG_TAG, "InvalidateCacheRunnable: Online Timer scheduled in " + count[0] + "ms");

					taskRunner.executeDelayed(new IpListResolver.InvalidateCacheRunnable(count[0]), count[0], MESSAGE_REFRESH);
				}
			}

			if (changedDomains != null) {
				notifyListenerOf(IpListResolver.this, changedDomains);
			}
		}

		public final void checkValidDnsParallel(String domain, List<IpListResponse.DNS> validDnsList, Object lock, Map<String, List<IpListResponse.DNS>> validDnsMap) {
			// With the bypass on, the unfiltered list for the domain is stored exactly as
			// received.
			if (isBypassDnsCheck(IpListResolver.this)) {
				AppLogger.info(LOG_TAG, "checkValidDnsParallel: Bypass fetched IP List check");
			} else {
				List<Pair<IpListResponse.DNS, Long>> validList = new ArrayList<>();

				Runnable[] checkerTasks = new Runnable[validDnsList.size()];
				for (int i = 0; i < validDnsList.size(); i++) {
					final IpListResponse.DNS dns = validDnsList.get(i);
					checkerTasks[i] = () -> {
						// testService comes from the base resolver; any non-negative time counts
						// as reachable, and other entries are dropped.
						long time = testService(domain, dns.host, dns.port);

						if (time >= 0) {
							// The probes run concurrently and all add to the same ArrayList, so
							// adds are serialized on it.
							synchronized (validList) {
								validList.add(Pair.create(dns, time));
							}
						}
					};
				}

				// Once the probes finish, the reachable entries are sorted by ascending time.
				// Example: A at 120 ms, B at 40 ms and C unreachable gives the order B, A.
				taskRunner.executeAllAndWait(checkerTasks);

				// Sort the reachable entries by their measured time
				validDnsList = Stream.of(validList)
						.sortBy(p -> p.second)
						.map(p -> p.first)
						.toList();
			}

			AppLogger.verbose(LOG_TAG, "InvalidateCacheRunnable: valid DNS list " +
					"for domain " + domain + ": " + Stream.of(validDnsList)
					.reduce("", (left, right) -> left + ", " + right));
			// Guards the shared HashMap against concurrent puts from the other domains' tasks.
			synchronized (lock) {
				validDnsMap.put(domain, validDnsList);
			}
		}
	}
}
