/*
 * Bundles an IP/port node with the size of the list it came from, its position in that list and
 * the client IP, all set once through the constructor and read through getters or toString.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.iplist.node.IpPortNode;

public class IpPortNodeInfo {
    public IpPortNode nodeInfo;
    public int ipListSize;
    /**
     * Zero-based position of nodeInfo in its list; the constructor does not check it against
     * ipListSize.
     */
    public int ipIndex; //从0开始
    public String clientIp;

    public IpPortNodeInfo(IpPortNode nodeInfo, int ipListSize, int ipIndex, String clientIp) {
        this.nodeInfo = nodeInfo;
        this.ipListSize = ipListSize;
        this.ipIndex = ipIndex;
        this.clientIp = clientIp;
    }

    public IpPortNode getNodeInfo() {
        return this.nodeInfo;
    }

    public int getIpListSize() {
        return this.ipListSize;
    }

    public int getIpIndex() {
        return this.ipIndex;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    @Override
    public String toString() {
        // The initial capacity of 48 is only a size hint; the builder grows as the node's text is
        // appended.
        StringBuilder s = new StringBuilder(48);
        s.append("IPPortNodeInfo=[");
        s.append("mNode=").append(this.nodeInfo).append(", ");
        s.append("mIPListSize=").append(this.ipListSize).append(", ");
        s.append("mIPIndex=").append(this.ipIndex).append(", ");
        s.append("mClientIP=").append(this.clientIp).append("]");


        return s.toString();
    }
}
