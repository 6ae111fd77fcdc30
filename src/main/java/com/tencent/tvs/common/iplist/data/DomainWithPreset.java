package com.tencent.tvs.common.iplist.data;

import java.util.List;

/**
 * 带预选服务的域名
 */
public class DomainWithPreset {
    /**
     * 域名
     */
    public final String domain;

    /**
     * 端口号
     */
    public final int port;

    /**
     * 预选服务列表
     */
    public final List<String> presets;

    /**
     * 带预选服务的域名
     *
     * @param domain  域名
     * @param port    端口号
     * @param presets 预选服务列表
     */
    public DomainWithPreset(String domain, int port, List<String> presets) {
        this.domain = domain;
        this.port = port;
        this.presets = presets;
    }
}
