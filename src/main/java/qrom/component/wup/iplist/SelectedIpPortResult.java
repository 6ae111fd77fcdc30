/*
 * Records the outcome of an IP/port selection: the node info, IP type, run environment, APN index
 * and BSSID, plus optional extra data attached after construction.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;

public class SelectedIpPortResult {
    public IpPortNodeInfo nodeInfo;
    public EIPType ipType;
    public RunEnvType envType;
    public int apnIndex;
    public String bssid;
    /**
     * Not set by the constructor, so it stays null until setExtraData is called, and toString then
     * prints "null".
     */
    public String extraData;

    public SelectedIpPortResult(IpPortNodeInfo nodeInfo, EIPType ipType,
                                RunEnvType envType, int apnIndex, String bssid) {
        this.nodeInfo = nodeInfo;
        this.ipType = ipType;
        this.envType = envType;
        this.apnIndex = apnIndex;
        this.bssid = bssid;
    }

    public IpPortNodeInfo getNodeInfo() {
        return this.nodeInfo;
    }

    /**
     * Returns this so the call can be chained right after construction, e.g. new
     * SelectedIpPortResult(...).setExtraData(x).
     */
    public SelectedIpPortResult setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public EIPType getIpType() {
        return this.ipType;
    }

    public RunEnvType getEnvType() {
        return this.envType;
    }

    public int getApnIndex() {
        return this.apnIndex;
    }

    public String getBssid() {
        return this.bssid;
    }

    @Override
    public String toString() {
        // Appends all six fields in declaration order, with the node info shown through its own
        // toString.
        StringBuilder s = new StringBuilder(64);
        s.append("SelectedIPPortResult[");
        s.append("mNodeInfo=").append(this.nodeInfo).append(", ");
        s.append("mIPType=").append(this.ipType).append(", ");
        s.append("mEnvType=").append(this.envType).append(", ");
        s.append("mApnIndex=").append(this.apnIndex).append(", ");
        s.append("mBssid=").append(this.bssid).append(", ");
        s.append("mExtraData=").append(this.extraData).append("]");


        return s.toString();
    }
}
