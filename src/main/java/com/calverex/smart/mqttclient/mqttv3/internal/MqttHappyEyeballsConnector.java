package com.calverex.smart.mqttclient.mqttv3.internal;

import com.calverex.smart.mqttclient.mqttv3.logging.Logger;
import com.calverex.smart.mqttclient.mqttv3.logging.LoggerFactory;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.SocketFactory;

/**
 * MQTT Happy Eyeballs connector.
 * Resolves the host, orders the addresses by per-address RTT statistics
 * (EWMA of connect times and their variance), races TCP connections with
 * staggered start delays and adaptive connect timeouts, and falls back to
 * sequential connection attempts if needed.
 */
public class MqttHappyEyeballsConnector {
    private static final String TAG = "MqttHappyEyeballs";
    private static final int DEFAULT_RTT_MS = 500; // Default RTT estimate
    private static final int MIN_CONNECTION_TIMEOUT_MS = 2000;
    private static final int CONNECTION_TIMEOUT_MS = 10000;
    private static final int MAX_RTT_MS = 5000;
    /**
     * This read timeout is applied only after connect succeeds, and it stays on the returned
     * socket.
     */
    private static final int SOCKET_READ_TIMEOUT_MS = 30000; // Read timeout to prevent infinite reading (30 seconds)

    // Global RTT cache keyed by host address to reuse RTT measurements
    private static final Map<String, RttData> rttCache = new ConcurrentHashMap<>();

    // Happy Eyeballs address comparison parameters
    private static final int RTT_LEEWAY_MS = 25; // 25ms leeway for address preference

    // Global shared thread pool and scheduler
    private static volatile ExecutorService globalExecutor;
    private static volatile ScheduledExecutorService globalScheduler;

    /**
     * The logger is created per instance, but all instances share the static caches and pools.
     */
    private Logger log = LoggerFactory.getLogger(TAG);

    public static class AddressInfo {
        final InetAddress address;
        final boolean isIPv6;
        final RttData rttData;

        public AddressInfo(InetAddress address, boolean isIPv6) {
            this.address = address;
            this.isIPv6 = isIPv6;
            // RttData is shared through the static cache. Every AddressInfo for the same host
            // address reads and updates one record across connections.
            this.rttData = getOrCreateRttData(address.getHostAddress());
        }

        public double getRtt() {
            return rttData.getAverageRtt();
        }

        public double getTimeout() {
            return rttData.getTimeout();
        }
    }

    public static class RttData {
        /**
         * A new entry starts at DEFAULT_RTT_MS with zero variance. Until a sample arrives, every
         * unseen address ties at 500ms.
         */
        private final AtomicReference<Double> averageRtt = new AtomicReference<>((double) DEFAULT_RTT_MS);
        private final AtomicReference<Double> variance = new AtomicReference<>(0.0); // RTT variance
        private final AtomicInteger sampleCount = new AtomicInteger(0);
        private final AtomicInteger successCount = new AtomicInteger(0);
        private final AtomicInteger failureCount = new AtomicInteger(0);
        /**
         * The timestamp starts at creation, so a never-updated entry only becomes stale 10 minutes
         * after it was created.
         */
        private final AtomicReference<Long> lastUpdateTime = new AtomicReference<>(System.currentTimeMillis());

        private RttData() {
        }

        public double getAverageRtt() {
            return averageRtt.get();
        }

        public double getVariance() {
            return variance.get();
        }

        public double getSuccessRate() {
            int total = successCount.get() + failureCount.get();
            // With no recorded attempts, the rate is 1.0, so a new address is treated as fully
            // reliable.
            return total > 0 ? (double) successCount.get() / total : 1.0;
        }

        public boolean isStale() {
            long now = System.currentTimeMillis();
            return now - lastUpdateTime.get() > 600000; // Consider stale after 10 minutes
        }

        /**
         * Update RTT data using an exponentially weighted moving average
         */
        public void updateRtt(double rttMs, boolean success) {
            // The weight is 1/count for the first eight samples, so the first sample replaces the
            // 500ms default outright (weight 1.0). From the eighth sample on, the weight stays at
            // 0.125.
            int count = sampleCount.incrementAndGet();

            // EWMA weight: 1/count at first, never below 0.125 once 8 or more samples exist
            double weight = Math.max(0.125, 1.0 / count);

            double oldAvg = averageRtt.get();
            double oldVariance = variance.get();

            // A failed attempt counts as at least 1.5x the current average
            if (!success) {
                // A failure usually ends at the connect timeout, but an early refusal can be
                // short. Raising it to 1.5x the average stops a fast failure from making the
                // address look faster. For example, with an average of 500, a 40ms failure is
                // recorded as 750.
                rttMs = Math.max(rttMs, 1.5 * oldAvg);
            }

            // Update average RTT
            double newAvg = oldAvg * (1 - weight) + rttMs * weight;

            // Variance from the squared deviation to the new average
            double newVariance = oldVariance * (1 - weight) + Math.pow(rttMs - newAvg, 2) * weight;

            // The average and variance are set separately, not atomically together. A concurrent
            // reader can see a new average paired with an old variance.
            averageRtt.set(newAvg);
            variance.set(newVariance);
            lastUpdateTime.set(System.currentTimeMillis());

            if (success) {
                successCount.incrementAndGet();
            } else {
                failureCount.incrementAndGet();
            }
        }

        /**
         * Calculate adaptive timeout from the RTT statistics
         */
        public double getTimeout() {
            // Worked example: average 475 and variance 3828 give 475 + 2*61.9, about 599. That is
            // then raised to the 2000ms floor. The result is always clamped to the range
            // 2000..5000ms.
            double avgRtt = getAverageRtt();
            double varianceRtt = getVariance();
            double successRate = getSuccessRate();

            // timeout = average RTT + 2 * standard deviation
            double timeout = avgRtt + 2.0 * Math.sqrt(varianceRtt);

            // Adjust timeout based on success rate
            if (successRate < 0.5) {
                // The success-rate factors apply before the staleness factor, so both can stack:
                // 1.5 * 1.3 = 1.95x.
                timeout *= 1.5; // Increase timeout if poor success rate
            } else if (successRate < 0.8) {
                timeout *= 1.2;
            }

            // Adjust timeout if data is stale
            if (System.currentTimeMillis() - lastUpdateTime.get() > 300000) { // 5 minutes
                timeout *= 1.3; // Use more conservative timeout
            }

            // Always use adaptive timeout based on actual RTT measurements
            return Math.max(Math.min(timeout, MAX_RTT_MS), MIN_CONNECTION_TIMEOUT_MS);
        }
    }

    /**
     * Main connection entry point
     */
    public Socket connectWithHappyEyeballs(String hostname, int port, SocketFactory socketFactory) throws IOException {
        log("Starting Apple Happy Eyeballs connection: host=" + hostname + ", port=" + port);

        // Step 1: DNS查询，优先AAAA
        List<AddressInfo> addresses = performDnsLookup(hostname);
        // An empty result throws UnknownHostException, so later steps can assume at least one
        // address.
        if (addresses.isEmpty()) {
            logError("No IP addresses found");
            throw new UnknownHostException("No IP addresses found for host: " + hostname);
        }

        // Step 2: Sort addresses by RTT and address preference
        List<AddressInfo> sortedAddresses = performAddressSelection(addresses);

        // Log the address selection result
        log("Address selection result:");
        for (int i = 0; i < sortedAddresses.size(); i++) {
            AddressInfo addr = sortedAddresses.get(i);
            log("  " + (i + 1) + ". " + addr.address.getHostAddress() +
                    " (" + (addr.isIPv6 ? "IPv6" : "IPv4") + ", RTT: " + String.format("%.1f", addr.getRtt()) + "ms)");
        }

        // Step 3: Start Apple-style connection attempts
        try {
            // Any IOException from the race, including the 12s timeout, leads to a sequential pass
            // over the same sorted list. Each address in that pass gets a fixed 10s connect
            // timeout, so the worst case is 12s plus 10s per address.
            return performAppleHappyEyeballsConnection(sortedAddresses, socketFactory, port);
        } catch (IOException e) {
            logError("Happy Eyeballs connection failed, trying traditional connection: " + e.getMessage());

            // 分析失败原因
            log("Failure analysis: " + e.getClass().getSimpleName() + " - " + e.getMessage());

            // Fallback to traditional sequential connection
            return performFallbackConnection(sortedAddresses, socketFactory, port);
        }
    }

    /**
     * Perform DNS lookup with concurrent AAAA and A queries.
     * 
     * <p>
     * AAAA results are taken as soon as they arrive first. When an A record
     * comes first, waits a fixed 25ms to allow time for a potential AAAA response.
     */
    private List<AddressInfo> performDnsLookup(String hostname) throws IOException {
        long startTime = System.currentTimeMillis();
        List<AddressInfo> addresses = new ArrayList<>();

        // Two-thread pool for the A and AAAA queries
        ExecutorService dnsExecutor = Executors.newFixedThreadPool(2);
        List<Future<List<AddressInfo>>> futures = new ArrayList<>();

        try {
            // Submit AAAA query first
            Future<List<AddressInfo>> aaaaFuture = dnsExecutor.submit(new Callable<List<AddressInfo>>() {
                @Override
                public List<AddressInfo> call() throws Exception {
                    try {
                        InetAddress[] addrs = InetAddress.getAllByName(hostname);
                        List<AddressInfo> ipv6Addrs = new ArrayList<>();
                        for (InetAddress addr : addrs) {
                            if (addr instanceof Inet6Address) {
                                ipv6Addrs.add(new AddressInfo(addr, true));
                            }
                        }
                        log("AAAA query completed, found " + ipv6Addrs.size() + " IPv6 addresses");
                        return ipv6Addrs;
                    } catch (Exception e) {
                        log("AAAA query failed: " + e.getMessage());
                        return new ArrayList<>();
                    }
                }
            });

            // Submit A query immediately
            Future<List<AddressInfo>> aFuture = dnsExecutor.submit(new Callable<List<AddressInfo>>() {
                @Override
                public List<AddressInfo> call() throws Exception {
                    try {
                        InetAddress[] addrs = InetAddress.getAllByName(hostname);
                        List<AddressInfo> ipv4Addrs = new ArrayList<>();
                        for (InetAddress addr : addrs) {
                            if (!(addr instanceof Inet6Address)) {
                                ipv4Addrs.add(new AddressInfo(addr, false));
                            }
                        }
                        log("A query completed, found " + ipv4Addrs.size() + " IPv4 addresses");
                        return ipv4Addrs;
                    } catch (Exception e) {
                        log("A query failed: " + e.getMessage());
                        return new ArrayList<>();
                    }
                }
            });

            futures.add(aaaaFuture);
            futures.add(aFuture);

            // Wait for results with timeout - prioritize AAAA if it arrives first
            boolean receivedAAAA = false;
            // Results are read in list order, AAAA future first. The get for index 0 blocks up to
            // DNS_TIMEOUT_MS before the A result is looked at.
            for (int i = 0; i < futures.size(); i++) {
                try {
                    // Each get can wait up to DNS_TIMEOUT_MS (2000ms). A timeout is logged and
                    // that query is skipped, so the slowest wait is about 4 seconds plus the final
                    // collection.
                    List<AddressInfo> result = futures.get(i).get(DNS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    if (!result.isEmpty()) {
                        // Check if this is IPv6 (AAAA) or IPv4 (A) result
                        boolean isIPv6Result = !result.isEmpty() && result.get(0).isIPv6;

                        if (isIPv6Result && !receivedAAAA) {
                            // AAAA arrived first, use it immediately
                            receivedAAAA = true;
                            log("AAAA record returned first, time: " + (System.currentTimeMillis() - startTime) + "ms");
                            addresses.addAll(result);
                            continue;
                        }

                        if (!isIPv6Result) {
                            log("A record returned, time: " + (System.currentTimeMillis() - startTime) + "ms");

                            // For IPv4 results, wait for potential AAAA with fixed 25ms delay
                            if (!receivedAAAA) {
                                log("A record returned first, waiting 25ms for possible AAAA");
                                // This fixed 25ms pause is added on every path where no IPv6
                                // result was taken first.
                                Thread.sleep(25);

                                // Check if AAAA arrived during the wait
                                if (i == 0) { // If A arrived first, check if AAAA is done
                                    try {
                                        // A zero-timeout get returns only a result that is already
                                        // complete. Otherwise it throws TimeoutException, which
                                        // leaves the A-only path.
                                        List<AddressInfo> aaaaResult = futures.get(1).get(0, TimeUnit.MILLISECONDS);
                                        if (!aaaaResult.isEmpty()) {
                                            log("Received AAAA record during wait period");
                                            addresses.addAll(aaaaResult);
                                        }
                                    } catch (TimeoutException e) {
                                        // AAAA still not ready, proceed with A only
                                        log("No AAAA record received during wait period");
                                    }
                                }
                            }

                            addresses.addAll(result);
                        }
                    }
                } catch (TimeoutException e) {
                    log("DNS query timeout: " + e.getMessage());
                    // Continue with other queries
                } catch (ExecutionException | InterruptedException e) {
                    // Interruption or a task exception escapes as an unchecked RuntimeException,
                    // not an IOException.
                    throw new RuntimeException(e);
                }
            }

            // Collect any remaining results
            for (Future<List<AddressInfo>> future : futures) {
                // Futures already done are skipped here. Their results were read in the loop
                // above.
                if (!future.isDone()) {
                    try {
                        List<AddressInfo> result = future.get(100, TimeUnit.MILLISECONDS);
                        addresses.addAll(result);
                    } catch (Exception e) {
                        // Ignore remaining failed queries
                    }
                }
            }

        } finally {
            // The DNS pool is created per lookup and shut down on every path, so its threads do
            // not outlive the call.
            dnsExecutor.shutdown();
        }

        long totalTime = System.currentTimeMillis() - startTime;
        log("Total DNS query time: " + totalTime + "ms");
        log("Final number of addresses obtained: " + addresses.size());
        return addresses;
    }

    /**
     * Sort addresses by measured RTT.
     * 
     * <p>
     * Addresses whose RTTs differ by no more than RTT_LEEWAY_MS are ordered by
     * address preference (IPv6 first, then global addresses).
     */
    private List<AddressInfo> performAddressSelection(List<AddressInfo> addresses) {
        // Create a sorted list based on RTT and preference
        List<AddressInfo> sortedList = new ArrayList<>(addresses);

        // Sort by RTT first, then by preference
        Collections.sort(sortedList, new Comparator<AddressInfo>() {
            @Override
            public int compare(AddressInfo a1, AddressInfo a2) {
                // Compare RTT first
                double rtt1 = a1.getRtt();
                double rtt2 = a2.getRtt();

                // If RTT difference is within leeway, prefer IPv6
                if (Math.abs(rtt1 - rtt2) <= RTT_LEEWAY_MS) {
                    // Apply address comparison logic when RTT is similar
                    return compareByRfc3484(a1, a2);
                }

                // Otherwise, prefer lower RTT
                return Double.compare(rtt1, rtt2);
            }
        });

        return sortedList;
    }

    /**
     * Apply basic RFC 3484 address comparison rules (simplified for MQTT)
     */
    private int compareByRfc3484(AddressInfo addr1, AddressInfo addr2) {
        // IPv6 vs IPv4 preference
        if (addr1.isIPv6 && !addr2.isIPv6)
            return -1; // IPv6 first
        if (!addr1.isIPv6 && addr2.isIPv6)
            return 1; // IPv4 second

        // Basic IPv6 address type preference (global vs link-local)
        if (addr1.isIPv6 && addr2.isIPv6) {
            // This is reached only when both addresses are IPv6. The IPv4 branch of
            // isGlobalAddress is not used by this comparison.
            boolean addr1Global = isGlobalAddress(addr1.address);
            boolean addr2Global = isGlobalAddress(addr2.address);

            if (addr1Global && !addr2Global)
                return -1; // Prefer global addresses
            if (!addr1Global && addr2Global)
                return 1;
        }

        return 0; // Equal preference
    }

    /**
     * Perform Apple-style Happy Eyeballs connection attempts
     *
     * Strategy:
     * 1. The first address is tried immediately
     * 2. Each further address starts after a 10ms ~ 250ms delay derived from
     *    the previous address's RTT and success rate
     * 3. The first successful connection wins; the remaining attempts are
     *    cancelled
     * 4. Timeout protection: give up waiting after 12 seconds
     */
    private Socket performAppleHappyEyeballsConnection(List<AddressInfo> addresses,
            SocketFactory socketFactory, int port) throws IOException {
        if (addresses.isEmpty()) {
            throw new IOException("No addresses to connect to");
        }

        // Use the global shared executor and scheduler for this connection attempt
        ScheduledExecutorService scheduler = getGlobalScheduler();
        ExecutorService executor = getGlobalExecutor();

        // 创建用于跟踪连接状态的列表
        List<Future<Socket>> connectionFutures = new CopyOnWriteArrayList<>();
        AtomicReference<Socket> successfulSocket = new AtomicReference<>();
        AtomicBoolean connectionSucceeded = new AtomicBoolean(false);

        try {
            // Step 1: Immediately start first connection attempt
            final AddressInfo firstAddr = addresses.get(0);
            log("Immediately starting connection to first address: " + firstAddr.address.getHostAddress() +
                    " (RTT: " + String.format("%.1f", firstAddr.getRtt()) + "ms)");

            // Create synchronization mechanism for better responsiveness
            CountDownLatch successLatch = new CountDownLatch(addresses.size());

            // Submitting to the shared pool can run the task on the calling thread under
            // CallerRunsPolicy when the pool and queue are full. In that case this submit blocks
            // until that connect finishes.
            Future<Socket> firstFuture = executor.submit(new Callable<Socket>() {
                @Override
                public Socket call() throws Exception {
                    return attemptConnection(firstAddr, socketFactory, port, successfulSocket, connectionSucceeded,
                            successLatch);
                }
            });
            connectionFutures.add(firstFuture);

            // Step 2: Schedule all remaining connections with calculated delays
            scheduleSubsequentConnections(addresses, socketFactory, port, scheduler, connectionFutures,
                    successfulSocket, connectionSucceeded, successLatch);

            // Step 3: Wait for first successful connection with overall timeout
            return waitForFirstSuccessfulConnection(connectionFutures, successfulSocket, connectionSucceeded,
                    successLatch);

        } finally {
            // Clean up: cancel all remaining connection attempts
            cancelRemainingConnections(connectionFutures, successfulSocket.get());

            // Note: We don't shutdown the global executor since it's shared across multiple
            // connections
        }
    }

    /**
     * Attempt a single connection with optimized timeout and error handling,
     * triggering the passed successLatch for better responsiveness.
     */
    private Socket attemptConnection(AddressInfo addressInfo, SocketFactory socketFactory,
            int port, AtomicReference<Socket> successfulSocket, AtomicBoolean connectionSucceeded,
            CountDownLatch successLatch) {
        // Attempts that start after a winner exists return null without opening a socket. Callers
        // treat null as "no socket from this attempt".
        if (connectionSucceeded.get()) {
            return null; // Early exit if another connection already succeeded
        }

        long startTime = System.currentTimeMillis();
        Socket socket = null;

        try {
            // 创建Socket但不立即连接
            socket = socketFactory.createSocket();

            // 设置socket选项以提高连接可靠性
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            // Linger is disabled, so close() returns without waiting to flush unsent data.
            socket.setSoLinger(false, 0);
            socket.setReuseAddress(true);

            // Adaptive timeout from the address's RTT data, at least 2 seconds
            int timeoutMs = (int) Math.max(addressInfo.getTimeout(), MIN_CONNECTION_TIMEOUT_MS);
            timeoutMs = Math.min(timeoutMs, CONNECTION_TIMEOUT_MS); // Cap at 10 seconds

            log("Attempting connection to " + addressInfo.address.getHostAddress() +
                    ", timeout: " + timeoutMs + "ms");

            // Connect with optimized timeout
            socket.connect(new InetSocketAddress(addressInfo.address, port), timeoutMs);

            // Set read timeout to prevent infinite reading
            socket.setSoTimeout(SOCKET_READ_TIMEOUT_MS);

            long connectTime = System.currentTimeMillis() - startTime;

            // Update RTT data on success
            addressInfo.rttData.updateRtt(connectTime, true);

            // Mark connection as successful (first to succeed wins)
            if (connectionSucceeded.compareAndSet(false, true)) {
                log("Connection successful: " + addressInfo.address.getHostAddress() +
                        " (time: " + connectTime + "ms, type: " + (addressInfo.isIPv6 ? "IPv6" : "IPv4") + ")");
                successfulSocket.set(socket);

                // Trigger immediate notification for better responsiveness
                while (successLatch.getCount() > 0) {
                    successLatch.countDown();
                }
                log("CountDownLatch triggered, connection: " + addressInfo.address.getHostAddress());

                return socket;
            } else {
                // Another connection succeeded first, close this one
                log("Connection successful but preempted by another connection: " + addressInfo.address.getHostAddress());
                closeSocket(socket);
                return null;
            }

        } catch (IOException e) {
            // A timeout or refusal is recorded as a failure sample. The next sort and timeout for
            // this address reflect it.
            long connectTime = System.currentTimeMillis() - startTime;

            // Update RTT data on failure
            addressInfo.rttData.updateRtt(connectTime, false);

            logError("Connection failed: " + addressInfo.address.getHostAddress() +
                    " (time: " + connectTime + "ms, error: " + e.getMessage() + ")");

            closeSocket(socket);
            successLatch.countDown();
            return null;
        }
    }

    /**
     * Safely close a socket
     */
    private void closeSocket(Socket socket) {
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                logError("Error closing socket: " + e.getMessage());
            }
        }
    }

    /**
     * Schedule subsequent connection attempts with calculated delays using the
     * global scheduler
     */
    private void scheduleSubsequentConnections(List<AddressInfo> addresses,
            final SocketFactory socketFactory,
            final int port,
            ScheduledExecutorService scheduler,
            List<Future<Socket>> connectionFutures,
            final AtomicReference<Socket> successfulSocket,
            final AtomicBoolean connectionSucceeded,
            final CountDownLatch successLatch) {
        // Calculate and schedule connections for remaining addresses
        for (int i = 1; i < addresses.size(); i++) {
            final AddressInfo addr = addresses.get(i);

            // Calculate delay based on network conditions
            long delay = calculateConnectionDelay(addresses.get(i - 1), addr);

            // Each delay is measured from scheduling time, not from the previous attempt's start.
            // All attempts are scheduled together, so the delays do not add up down the list.
            log("Scheduling connection " + (i + 1) + ": " + addr.address.getHostAddress() +
                    " (delay: " + delay + "ms, RTT: " + String.format("%.1f", addr.getRtt()) + "ms)");

            // Schedule connection attempt with delay
            final int finalI = i;
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    // This is checked again when the task runs, so that no socket is opened after
                    // a winner exists. Tasks already scheduled are never cancelled here.
                    if (connectionSucceeded.get()) {
                        log("Connection " + (finalI + 1) + " cancelled, another connection already succeeded");
                        return; // Skip if connection already succeeded
                    }

                    // Submit connection attempt to global executor
                    Future<Socket> future = getGlobalExecutor().submit(new Callable<Socket>() {
                        @Override
                        public Socket call() throws Exception {
                            return attemptConnection(addr, socketFactory, port, successfulSocket, connectionSucceeded,
                                    successLatch);
                        }
                    });
                    // This list is also read by the waiting thread, and the add happens on a
                    // scheduler thread. An attempt added after the waiter has scanned the list is
                    // reached only through successfulSocket or the latch.
                    connectionFutures.add(future);
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Wait for the first successful connection using optimized synchronization
     */
    private Socket waitForFirstSuccessfulConnection(List<Future<Socket>> connectionFutures,
            AtomicReference<Socket> successfulSocket,
            AtomicBoolean connectionSucceeded,
            CountDownLatch successLatch) throws IOException {
        long startTime = System.currentTimeMillis();

        // First, check if any connection has already completed successfully
        for (Future<Socket> future : connectionFutures) {
            if (future.isDone()) {
                try {
                    Socket result = future.get(100, TimeUnit.MILLISECONDS);
                    if (result != null) {
                        log("Found already completed successful connection: " + result.getInetAddress().getHostAddress());
                        return result;
                    }
                } catch (Exception e) {
                    // Continue checking other connections
                }
            }
        }

        try {
            // Wait for either a success notification or overall timeout using CountDownLatch
            log("Starting to wait for CountDownLatch, timeout: " + OVERALL_TIMEOUT_MS + "ms");
            // The latch opens on a success, or as soon as every attempt has failed.
            if (successLatch.await(OVERALL_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                // Latch was triggered, check if we have a successful connection
                Socket result = successfulSocket.get();
                if (result != null) {
                    log("CountDownLatch successfully triggered, returning connection: "
                            + result.getInetAddress().getHostAddress());
                    return result;
                }
                throw new IOException("All connection attempts failed");
            } else {
                log("CountDownLatch wait timed out, successLatch count: " + successLatch.getCount());
            }

            // Fallback: periodic check in case latch mechanism missed something
            log("CountDownLatch timeout, falling back to polling check. Time waited: " +
                    (System.currentTimeMillis() - startTime) + "ms, timeout: " + OVERALL_TIMEOUT_MS + "ms");

            // Check status of all connection attempts
            int completedCount = getCompletedConnections(connectionFutures);
            log("Current connection status - completed connections: " + completedCount + ", total connections: "
                    + connectionFutures.size());

            // The polling budget is measured from the same start time. After a full latch timeout,
            // the loop usually ends at once with SocketTimeoutException.
            return waitForFirstSuccessfulConnectionFallback(connectionFutures, successfulSocket, startTime,
                    OVERALL_TIMEOUT_MS);

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Connection interrupted", e);
        }
    }

    /**
     * 获取已完成的连接数量
     */
    private int getCompletedConnections(List<Future<Socket>> connectionFutures) {
        int count = 0;
        for (Future<Socket> future : connectionFutures) {
            if (future.isDone()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Fallback method for polling-based connection checking
     */
    private Socket waitForFirstSuccessfulConnectionFallback(List<Future<Socket>> connectionFutures,
            AtomicReference<Socket> successfulSocket,
            long startTime,
            long timeoutMs) throws IOException {
        // Monitor connection attempts and return first success
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            // Check if any connection succeeded
            Socket result = successfulSocket.get();
            if (result != null) {
                return result;
            }

            // Check completed connection attempts for a socket
            for (Future<Socket> future : connectionFutures) {
                if (future.isDone()) {
                    try {
                        Socket completed = future.get(100, TimeUnit.MILLISECONDS);
                        if (completed != null) {
                            return completed;
                        }
                    } catch (Exception e) {
                        // Continue checking
                    }
                }
            }

            // Wait a bit before checking again
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Connection interrupted", e);
            }
        }

        // Timeout reached - cannot connect
        throw new SocketTimeoutException("All connection attempts failed");
    }

    /**
     * Cancel all remaining connection attempts and close sockets they produced
     */
    private void cancelRemainingConnections(List<Future<Socket>> connectionFutures, Socket successfulSocket) {
        for (Future<Socket> future : connectionFutures) {
            if (!future.isDone()) {
                // Cancel the future without interrupt first
                boolean cancelled = future.cancel(false);
                if (!cancelled) {
                    // If cancel without interrupt failed, try with interrupt
                    future.cancel(true);
                }

                // 尝试清理已完成的非成功socket
                try {
                    // This only gets a socket if the attempt finished within 100ms. A cancelled
                    // future throws here, and its attempt still closes its own socket if it loses
                    // the compareAndSet.
                    Socket cancelledSocket = future.get(100, TimeUnit.MILLISECONDS);
                    if (cancelledSocket != null && cancelledSocket != successfulSocket) {
                        closeSocket(cancelledSocket);
                    }
                } catch (Exception e) {
                    // 忽略已取消或超时的future
                }
            }
        }
    }

    /**
     * Calculate optimal connection delay based on RTT and network conditions
     * 
     * <p>
     * Adjusts delays based on measured RTT values and connection success
     * history. Returns delays in the range of 10-250ms depending on network
     * conditions.
     */
    private long calculateConnectionDelay(AddressInfo previousAddr, AddressInfo currentAddr) {
        // No caller passes null; index 0 is started directly without going through this method.
        if (previousAddr == null) {
            return 0; // No delay for first address
        }

        // The delay depends on the previous address's statistics, not on the address being
        // scheduled.
        double rtt = previousAddr.getRtt();
        double successRate = previousAddr.rttData.getSuccessRate();

        // Base delay starting point of 25ms
        long baseDelay = 25;

        // Adjust based on success rate
        if (successRate < 0.5) {
            // Low success rate, use a 50ms delay
            baseDelay = Math.min(50, CONNECTION_DELAY_MAX_MS);
        } else if (successRate > 0.9) {
            // High success rate, halve the delay
            baseDelay = Math.max((long) (baseDelay * 0.5), CONNECTION_DELAY_MIN_MS);
        }

        // Adjust based on RTT
        if (rtt > 500) {
            // High RTT, increase delay
            baseDelay = Math.min((long) (baseDelay * 1.5), CONNECTION_DELAY_MAX_MS);
        } else if (rtt < 100) {
            // Low RTT, reduce delay
            baseDelay = Math.max((long) (baseDelay * 0.8), CONNECTION_DELAY_MIN_MS);
        }

        // Ensure delay is within bounds
        return Math.max(Math.min(baseDelay, CONNECTION_DELAY_MAX_MS), CONNECTION_DELAY_MIN_MS);
    }

    /**
     * Fallback to traditional sequential connection attempts
     */
    private Socket performFallbackConnection(List<AddressInfo> addresses,
            SocketFactory socketFactory, int port) throws IOException {
        log("Starting fallback connection attempt, total " + addresses.size() + " addresses");

        for (int i = 0; i < addresses.size(); i++) {
            AddressInfo addressInfo = addresses.get(i);
            log("Trying fallback connection " + (i + 1) + ": " + addressInfo.address.getHostAddress());

            Socket socket = null;
            try {

                socket = socketFactory.createSocket();

                // 设置socket选项以提高连接可靠性
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                socket.setSoLinger(false, 0);
                socket.setReuseAddress(true);

                // Unlike the race, this path uses the fixed 10s timeout and records no RTT
                // samples.
                socket.connect(new InetSocketAddress(addressInfo.address, port), CONNECTION_TIMEOUT_MS);
                socket.setSoTimeout(SOCKET_READ_TIMEOUT_MS);
                log("Fallback connection successful: " + addressInfo.address.getHostAddress());

                return socket;
            } catch (IOException e) {
                logError("Fallback connection failed " + (i + 1) + ": " + addressInfo.address.getHostAddress() +
                        ", error: " + e.getMessage());
                closeSocket(socket);

                // Only the last address's exception is kept as the cause.
                if (i == addresses.size() - 1) {
                    throw new IOException("All fallback connection attempts failed", e);
                }
            }
        }

        // This is reached only when the list is empty. For a non-empty list, every path either
        // returns or throws above.
        throw new IOException("No addresses available for fallback connection");
    }

    /**
     * Check if an address is global
     */
    private boolean isGlobalAddress(InetAddress address) {
        if (address instanceof Inet6Address) {
            byte[] addr = address.getAddress();
            // Only the leading address bits are tested. Unique local addresses count as global
            // here, and anything else, including link-local, does not.
            if ((addr[0] & 0xE0) == 0x20) { // 2000::/3 (Global Unicast)
                return true;
            }
            if ((addr[0] & 0xFE) == 0xFC) { // fc00::/7 (Unique Local)
                return true;
            }
            return false; // Link-local or other non-global
        } else if (address instanceof Inet4Address) {
            byte[] addr = address.getAddress();
            // Check for private ranges
            if ((addr[0] & 0xFF) == 0x0A) // 10.0.0.0/8
                return false;
            if ((addr[0] & 0xFF) == 0xAC && (addr[1] & 0xF0) == 0x10) // 172.16.0.0/12
                return false;
            if ((addr[0] & 0xFF) == 0x7F) // 127.0.0.0/8 (loopback)
                return false;
            if ((addr[0] & 0xFF) == 0xA9 && (addr[1] & 0xFF) == 0xFE) // 169.254.0.0/16 (link-local)
                return false;
            return true;
        }
        // Addresses of any other InetAddress subclass count as global.
        return true;
    }

    private void log(String message) {
        log.fine(TAG, message);
    }

    private void logError(String message) {
        // Errors are logged at the same fine level as normal messages, with only an "error:"
        // prefix.
        log.fine(TAG, "error: " + message);
    }


    private static final int CONNECTION_DELAY_MIN_MS = 10; // 10ms minimum delay between connections
    private static final int CONNECTION_DELAY_MAX_MS = 250; // 250ms maximum delay between connections
    private static final int DNS_TIMEOUT_MS = 2000;
    private static final int OVERALL_TIMEOUT_MS = 12000; // 12 seconds overall timeout

    /**
     * Get or create global shared thread pool
     */
    private static ExecutorService getGlobalExecutor() {
        // Double-checked creation on a volatile field. The pool is also rebuilt after shutdown(),
        // so later connects still work.
        if (globalExecutor == null || globalExecutor.isShutdown()) {
            synchronized (MqttHappyEyeballsConnector.class) {
                if (globalExecutor == null || globalExecutor.isShutdown()) {
                    // ThreadPoolExecutor with a bounded queue to prevent resource exhaustion
                    int corePoolSize = 2; // Keep minimal core threads
                    // At most 8 threads, and at least 2 because of the core size. For example, 2
                    // processors give a maximum of 4.
                    int maximumPoolSize = Math.min(Runtime.getRuntime().availableProcessors() * 2, 8); // Cap at 8
                                                                                                       // threads
                    long keepAliveTime = 60L;
                    TimeUnit unit = TimeUnit.SECONDS;

                    // Use bounded queue to limit queued connection attempts
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(16); // Bounded queue size

                    ThreadFactory threadFactory = new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "MqttHappyEyeballs-Executor");
                            // Daemon threads do not keep the JVM alive, so a process can exit
                            // without calling shutdown().
                            thread.setDaemon(true);
                            thread.setPriority(Thread.NORM_PRIORITY);
                            return thread;
                        }
                    };

                    // Use CallerRunsPolicy to ensure connections are attempted even under high load
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.CallerRunsPolicy();

                    globalExecutor = new ThreadPoolExecutor(
                            corePoolSize,
                            maximumPoolSize,
                            keepAliveTime, unit,
                            workQueue,
                            threadFactory,
                            handler);
                }
            }
        }
        return globalExecutor;
    }

    /**
     * Get or create global shared scheduled executor
     */
    private static ScheduledExecutorService getGlobalScheduler() {
        if (globalScheduler == null || globalScheduler.isShutdown()) {
            synchronized (MqttHappyEyeballsConnector.class) {
                if (globalScheduler == null || globalScheduler.isShutdown()) {
                    // Two scheduler threads only dispatch delayed submits. The connects themselves
                    // run on the executor.
                    globalScheduler = Executors.newScheduledThreadPool(2, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "MqttHappyEyeballs-Scheduler");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return globalScheduler;
    }

    /**
     * Shutdown global resources (should be called when application terminates)
     */
    public static void shutdown() {
        // The scheduler stops first so no new attempts are submitted to an executor that is
        // shutting down. Each pool waits up to 5 seconds before being forced.
        synchronized (MqttHappyEyeballsConnector.class) {
            if (globalScheduler != null && !globalScheduler.isShutdown()) {
                globalScheduler.shutdown();
                try {
                    if (!globalScheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                        globalScheduler.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    globalScheduler.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }

            if (globalExecutor != null && !globalExecutor.isShutdown()) {
                globalExecutor.shutdown();
                try {
                    if (!globalExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                        globalExecutor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    globalExecutor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Get or create RTT data for a host address
     */
    private static RttData getOrCreateRttData(String host) {
        // This is a lock-free fast path for existing entries. The synchronized re-check ensures
        // only one RttData is ever stored per host address.
        RttData data = rttCache.get(host);
        if (data != null) {
            return data;
        }

        synchronized (rttCache) {
            data = rttCache.get(host);
            if (data == null) {
                data = new RttData();
                rttCache.put(host, data);
            }
        }
        return data;
    }
}
