/*
 * Holds one resolved address record (domain, IP, port, ISP tag, source) as immutable public
 * fields. It also converts the record to and from a flat JSON object keyed domain, ip, port, isp
 * and source, so text written by toJson can be read back by fromJson.
 */
package com.tencent.tvs.common.iplist.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回的有效IP地址端口记录
 */
public class ResolvedIpPort {

    public final String domain;
    /**
     * 服务商标识
     */
    public final String isp;
    /**
     * 数据来源
     */
    public final String source;
    /**
     * IP地址
     */
    public final String ip;
    /**
     * 端口号
     */
    public final int port;

    /**
     * Throws JSONException if the text is not a JSON object or if any of the five keys is missing
     * or has the wrong type. Values are passed in constructor order, which puts ip and port before
     * isp.
     */
    public static ResolvedIpPort fromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return new ResolvedIpPort(
                jsonObject.getString("domain"),
                jsonObject.getString("ip"),
                jsonObject.getInt("port"),
                jsonObject.getString("isp"),
                jsonObject.getString("source")
        );
    }

    public static String toJson(ResolvedIpPort value) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("domain", value.domain);
        jsonObject.put("ip", value.ip);
        jsonObject.put("port", value.port);
        jsonObject.put("isp", value.isp);
        jsonObject.put("source", value.source);
        return jsonObject.toString();
    }

    /**
     * 构造方法
     *
     * @param domain 域名
     * @param ip     IP地址
     * @param port   端口号
     * @param isp    服务商标识
     * @param source 数据来源
     */
    public ResolvedIpPort(String domain, String ip, int port, String isp, String source) {
        this.domain = domain;
        this.isp = isp;
        this.source = source;
        this.ip = ip;
        this.port = port;
    }

    /**
     * 获取域名
     *
     * @return 域名
     */
    public String getDomain() {
        return domain;
    }

    /**
     * 获取IP地址
     *
     * @return IP地址
     */
    public String getIp() {
        return ip;
    }

    /**
     * 获取端口号
     *
     * @return 端口号
     */
    public int getPort() {
        return port;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        // Joins ip, port and isp with colons, then adds domain and source as named pairs, all
        // inside brackets.
        return "ResolvedIpPort[" +
                ip + ":" + port + ":" + isp +
                ",domain=" + domain +
                ",source=" + source + "]";
    }
}
