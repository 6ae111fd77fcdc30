package com.tencent.tvs.common.iplist.platform;

import android.content.Context;

import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.io.IOException;

/**
 * 平台特性服务接口
 */
public interface PlatformService {

    /**
     * 获取应用上下文
     *
     * @return 应用上下文
     */
    Context context();

    /**
     * 拉取列表
     *
     * @param requestHosts 请求服务Host
     * @return 包含列表信息拉取结果相关的响应对象
     */
    IpListResponse fetchIpList(String[] requestHosts) throws IOException;

    /**
     * Echo test
     *
     * @param host 域名/IP地址
     * @param ip   IP地址
     * @param port 端口号
     * @throws IOException 连接错误或连接超时
     */
    void echoTest(String host, String ip, int port) throws IOException;

    /**
     * Returns the address as a string, or null if it cannot be resolved.
     */
    String resolveHost(String host);

    /**
     * True when there is no active connected network.
     */
    boolean isNetworkDisconnected();

    /**
     * 规范化域名
     *
     * @param host 待规范化目标域名
     * @return 规范化后的域名
     */
    String normalizeHost(String host) throws java.io.IOException;

}
