/*
 * Adapts a ResolvedIpPort into an IpPortNodeInfo that describes a one-entry list at index 0 with
 * an empty client IP, while keeping the original object.
 */
package qrom.component.wup.iplist;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import qrom.component.wup.iplist.node.IpPortNode;

public class ResolvedIpPortNodeInfo extends IpPortNodeInfo {

    public final ResolvedIpPort resolvedIpPort;

    public ResolvedIpPortNodeInfo(ResolvedIpPort ipPort) {
        super(new IpPortNode(ipPort.getIp(), ipPort.getPort()), 1, 0, "");
        this.resolvedIpPort = ipPort;
    }

    public ResolvedIpPort getResolvedIpPort() {
        return this.resolvedIpPort;
    }
}
