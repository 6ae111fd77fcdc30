/*
 * Groups IpPortEntry objects of one EIPType by integer id, filled from a JSON object whose keys
 * are those ids.
 */
package qrom.component.wup.iplist.node;

import TRom.EIPType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IpTypeGroup extends JsonNodeBase
{
  public EIPType ipType;
  /**
   * Keyed by each entry's getId after parsing.
   */
  public Map<Integer, IpPortEntry> entries;

  public IpTypeGroup(EIPType ipType)
  {
      if (ipType == null)
      {
          throw new IllegalArgumentException("ipType should not be null");
      }
    this.ipType = ipType;
    this.entries = new HashMap();
  }

  /**
   * Builds a new list holding a copy of each entry, made with IpPortEntry's copy constructor, in
   * the map's unspecified iteration order.
   */
  public List<IpPortEntry> copyEntries()
  {
    List<IpPortEntry> entryList = new ArrayList();

    for (Map.Entry<?, ?> iter : this.entries.entrySet())
    {
        IpPortEntry wrap = (IpPortEntry)iter.getValue();
        entryList.add(new IpPortEntry(wrap));
    }
    return entryList;
  }

  public IpPortEntry getEntry(int entryId)
  {
    return this.entries.get(Integer.valueOf(entryId));
  }

  /**
   * Each key must parse as an integer, e.g. "3" becomes id 3; a key whose parse or read throws is
   * printed and skipped, and an entry whose id is already present replaces the old one.
   */
  public void parseJson(JSONObject json)
  {
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
    	String key = keys.next();
        try {
            IpPortEntry entry = new IpPortEntry(Integer.valueOf(key).intValue());
            entry.readJson(json.getJSONObject(key));
            this.entries.put(Integer.valueOf(entry.getId()), entry);
          }
          catch (Throwable t) {
            t.printStackTrace();
          }
    }
  }
}
