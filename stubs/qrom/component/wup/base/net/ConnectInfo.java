/* Stand-in for the qrom WUP SDK: the current connection's access point kind and name. */
package qrom.component.wup.base.net;

public class ConnectInfo {
    private final ApnType apnType;
    private final String apnName;

    public ConnectInfo(ApnType apnType, String apnName) {
        this.apnType = apnType;
        this.apnName = apnName;
    }

    public ApnType getApnType() { return apnType; }

    public String getApnName() { return apnName; }
}
