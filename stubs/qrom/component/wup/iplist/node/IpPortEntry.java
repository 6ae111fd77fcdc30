/* Stand-in for the qrom WUP SDK: an IP and port of the cached IP list with its id. */
package qrom.component.wup.iplist.node;

import org.json.JSONException;
import org.json.JSONObject;

public class IpPortEntry extends IpPortNode {
    private int id;

    public IpPortEntry(int id) {
        this.id = id;
    }

    public IpPortEntry(IpPortEntry other) {
        super(other);
        this.id = other.id;
    }

    public int getId() {
        return id;
    }

    public void readJson(JSONObject json) throws JSONException {
        parseJson(json);
        id = json.optInt("id", id);
    }
}
