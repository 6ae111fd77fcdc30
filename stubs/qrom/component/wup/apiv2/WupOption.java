/* Stand-in for the qrom WUP SDK: the options of one WUP call (kind, packet version, timeout). */
package qrom.component.wup.apiv2;

public class WupOption {
    public enum WupType { WUP_NORMAL_REQUEST, WUP_ASYM_ENCRYPT_REQUEST, WUP_SESSION_REQUEST }

    private final WupType wupType;
    private boolean useUniPacketV3 = true;
    private int timeoutMs = 10_000;

    public WupOption(WupType wupType) {
        this.wupType = wupType;
    }

    public WupType getWupType() { return wupType; }
    public boolean isUseUniPacketV3() { return useUniPacketV3; }
    public void setUseUniPacketV3(boolean useUniPacketV3) { this.useUniPacketV3 = useUniPacketV3; }
    public int getTimeoutMs() { return timeoutMs; }
    public void setTimeoutMs(int timeoutMs) { this.timeoutMs = timeoutMs; }
}
