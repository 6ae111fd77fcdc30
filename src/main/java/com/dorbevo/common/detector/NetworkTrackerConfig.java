/*
 * Public-field settings for router tracking: the host list, the repeat interval in seconds, the
 * packet type, and a status that TrackerDelayFunc checks.
 */
package com.dorbevo.common.detector;

import java.util.List;

public class NetworkTrackerConfig {
    public List hosts;
    public long intervalSeconds;
    public int packetType;
    public int status;

    public List getHosts() {
        return hosts;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public int getStatus() {
        return status;
    }

    public int getPacketType() {
        return packetType;
    }
}
