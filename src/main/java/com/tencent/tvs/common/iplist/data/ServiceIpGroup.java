package com.tencent.tvs.common.iplist.data;

import java.util.List;

/**
 * 服务IP组
 */
public final class ServiceIpGroup {
    /**
     * 域名主机
     */
    public final String host;

    /**
     * 端口号
     */
    public final int port;

    /**
     * 列表项
     */
    public final List<IpListEntry> entries;

    /**
     * 构造方法
     *
     * @param host    主机
     * @param port    端口
     * @param entries 列表项
     */
    public ServiceIpGroup(String host, int port, List<IpListEntry> entries) {
        this.host = host;
        this.port = port;
        this.entries = entries;
    }

}
