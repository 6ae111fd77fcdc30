/*
 * Stand-in for the qrom WUP SDK's transport request: a packet to send, with where to send it
 * (an address, or the WupSettings server), the timeout and the runner its answer is delivered on.
 */
package qrom.component.wup.transport;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;

public class WupRequest {
    public enum RequestType { NORMAL_REQUEST, ASYM_ENCRYPT_REQUEST, SESSION_REQUEST }

    public static class Config {
        private IWorkRunner workRunner;
        private String ip;
        private int port;
        private boolean fixedAddress;
        private int timeoutMs = 10_000;

        public void setWorkRunner(IWorkRunner workRunner) { this.workRunner = workRunner; }
        public IWorkRunner getWorkRunner() { return workRunner; }
        public void setAddress(String ip, int port) { this.ip = ip; this.port = port; }
        public String getIp() { return ip; }
        public int getPort() { return port; }
        public void setFixedAddress(boolean fixedAddress) { this.fixedAddress = fixedAddress; }
        public boolean isFixedAddress() { return fixedAddress; }
        public void setTimeoutMs(int timeoutMs) { this.timeoutMs = timeoutMs; }
        public int getTimeoutMs() { return timeoutMs; }
    }

    private final UniPacket packet;
    private final RequestType type;
    private final Config config = new Config();
    private RunEnvType envType = RunEnvType.RELEASE;

    public WupRequest(UniPacket packet, RequestType type) {
        this.packet = packet;
        this.type = type;
    }

    public UniPacket getPacket() { return packet; }
    public RequestType getType() { return type; }
    public Config getConfig() { return config; }
    public void setEnvType(RunEnvType envType) { this.envType = envType; }
    public RunEnvType getEnvType() { return envType; }
}
