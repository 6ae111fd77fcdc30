/*
 * Gives IP resolvers a shared way to drop addresses that stop working. invalidateIp hands the
 * address to a background runnable, which skips the check when the device is offline and otherwise
 * runs testService. The subclass's onIpUnavailable is called only when testService returns -1.
 * testService makes up to two echo attempts through the platform service and times the first
 * success. Each resolver owns its own HandlerTaskRunner, named after the resolver.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.support.AppLogger;
import com.tencent.tvs.common.iplist.support.HandlerTaskRunner;
import com.tencent.tvs.common.iplist.support.TaskRunner;

/**
 * IP地址解析器基础实现
 */
public abstract class BaseResolver implements IpResolver {

    public final String name;
    public final TaskRunner taskRunner;
    public final PlatformService platformService;

    /**
     * 构造方法
     *
     * @param name            解析器名称
     * @param platformService 平台特性服务
     */
    public BaseResolver(String name, PlatformService platformService) {
        this.name = name;
        // The name also labels the runner's handler thread; for example, name dns gives thread
        // ip_list_ht_dns.
        this.taskRunner = new HandlerTaskRunner(name);
        this.platformService = platformService;
    }

    public final void invalidateIp(ResolvedIpPort ipPort) {
        // Returns at once; the check and any onIpUnavailable call run later on the runner's thread
        // pool.
        taskRunner.execute(new IpInvalidateRunnable(ipPort));
    }

    /**
     * 获取解析器名称
     *
     * @return 解析器名称
     */
    public abstract String getResolverName();

    /**
     * 当指定IP变为不可用时处理
     *
     * @param ipPort 失效的IP端口
     */
    public abstract void onIpUnavailable(ResolvedIpPort ipPort);

    /**
     * IP失效运行器，用于后台进行IP失效操作
     */
    public final class IpInvalidateRunnable implements Runnable {

        public final ResolvedIpPort ipPort;

        /**
         * 构造方法
         *
         * @param ipPort IP端口
         */
        public IpInvalidateRunnable(ResolvedIpPort ipPort) {
            this.ipPort = ipPort;
        }

        @Override
        public void run() {
            AppLogger.d("BaseResolver", "IpInvalidateRunnable: mIpPort: " + ipPort);

            // While offline every echo test would fail, so no invalidation is attempted then.
            if (platformService.isNetworkDisconnected()) {
                AppLogger.w("BaseResolver", "IpInvalidateRunnable: no network");
                return;
            }

            long elapsedMs = testService(ipPort.getDomain(), ipPort.getIp(), ipPort.getPort());
            if (elapsedMs < 0) { // 当前IP地址和端口不可用
                onIpUnavailable(ipPort);
            }
        }
    }

    /**
     * Echo test，用于测试网络连接是否可用，最多尝试两次
     *
     * @param host 服务IP/域名
     * @param ip   服务IP
     * @param port 服务端口号
     * @return 非负数：首次成功的耗时（ms），网络断开时为10000；-1：全部失败
     */
    public final long testService(String host, String ip, int port) {
        AppLogger.i("BaseResolver", "testService: Echo Test starts"
                + ", domain = " + host
                + ", ip = " + ip
                + ", port = " + port);

        for (int i = 0; i < 2; i++) {
            if (platformService.isNetworkDisconnected()) {
                // Losing the network mid-check returns a non-negative value, so the caller does
                // not mark the address unavailable.
                return 10000L;
            }

            try {
                long t0 = System.nanoTime();
                platformService.echoTest(host, ip, port);
                // Integer division truncates to whole milliseconds; for example, 2,500,000 ns
                // gives 2 ms.
                long ms = (System.nanoTime() - t0) / 1000000;

                AppLogger.i("BaseResolver", "testService: Echo Test succeeded: cost = " + ms + "ms");

                return ms;
            } catch (Throwable t) { // 连接错误或连接超时
                AppLogger.w("BaseResolver", "testService: Echo Test #" + i + " failed: " + t.getMessage());
            }
        }

        AppLogger.i("BaseResolver", "testService: Echo Test failed");
        return -1L;
    }
}
