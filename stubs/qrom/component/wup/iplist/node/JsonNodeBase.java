/* Stand-in for the qrom WUP SDK: a node of the cached IP list, read from JSON. */
package qrom.component.wup.iplist.node;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonNodeBase {
    public abstract void parseJson(JSONObject json) throws JSONException;
}
