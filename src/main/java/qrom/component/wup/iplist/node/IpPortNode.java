/*
 * Holds one ip and port pair, read from a JSON object with "ip" and "port" keys, compared on both
 * fields and formatted as "ip:port".
 */
package qrom.component.wup.iplist.node;

import org.json.JSONException;
import org.json.JSONObject;

public class IpPortNode extends JsonNodeBase {

    public String ip;

    public int port;

    public IpPortNode(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public IpPortNode(IpPortNode node) {
        this.ip = node.getIp();
        this.port = node.getPort();
    }

    /**
     * Starts with an empty ip and port 0 until parseJson fills it.
     */
    public IpPortNode() {
        this.ip = "";
        this.port = 0;
    }

    public String getIp() {
        return this.ip;
    }

    public int getPort() {
        return this.port;
    }

    public String toAddress() {
        return new StringBuilder(32).append(this.ip).append(":").append(this.port).toString();
    }

    public boolean equals(Object obj) {
        if ((obj == null) || (!(obj instanceof IpPortNode))) {
            return false;
        }
        IpPortNode node = (IpPortNode) obj;
        return (this.port == node.getPort()) && (this.ip.equals(node.getIp()));
    }

    public String toString() {
        return new StringBuilder(32).append("IPPortNode[").append(this.ip).append(":").append(this.port).append("]").toString();
    }

    /**
     * Throws JSONException when either key is missing or port is not an integer; if only port
     * fails, ip has already been replaced.
     */
    public void parseJson(JSONObject json) throws JSONException {
        this.ip = json.getString("ip");
        this.port = json.getInt("port");
    }

}
