/*
 * Maps EIPType values to IpTypeGroup objects, parsed from a JSON object whose keys are strings
 * that EIPType.convert accepts.
 */
package qrom.component.wup.iplist.node;

import TRom.EIPType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class IpTypeMap extends JsonNodeBase {

    public Map<Integer, IpTypeGroup> groups = new HashMap();

    public IpTypeGroup getGroup(EIPType type) {
        if (type == null) {
            return null;
        }
        // Looks up by the enum's numeric value, the same key parseJson stores under.
        return this.groups.get(Integer.valueOf(type.value()));
    }

    public void parseJson(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Keys that convert to null are skipped; any exception while building a group is
                // printed and that key skipped, and a later key of the same type replaces the
                // earlier group.
                EIPType ipType = EIPType.convert(key);
                if (ipType == null) {
                    continue;
                }
                IpTypeGroup ipTypeGroup = new IpTypeGroup(ipType);
                ipTypeGroup.parseJson(json.getJSONObject(key));
                this.groups.put(ipType.value(), ipTypeGroup);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
