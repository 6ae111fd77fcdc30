/*
 * Static helpers for the IP list code. They read a stream into one string, match a resolved
 * address against a list entry by IP and port, and turn a services JSON document into per-service
 * IP groups plus its lastUpdated stamp.
 */
package com.tencent.tvs.common.iplist.support;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.data.ServiceIpGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResolverUtil {

    public static String readStreamToString(InputStream stream) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            // readLine drops line breaks, so lines are joined with nothing between them; for
            // example, a, newline, b gives ab.
            for (String line; (line = bufferedReader.readLine()) != null; ) {
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException; the reader is closed in finally either way.
        return null;
    }

    public static boolean matchesIpPort(ResolvedIpPort ipPort, IpListEntry entry) {
        // A null on either side gives false; the entry's host is compared with the resolved IP,
        // not with the domain.
        return ipPort != null
                && entry != null
                && TextUtils.equals(entry.host, ipPort.getIp())
                && entry.port == ipPort.getPort();
    }

    public static Pair<Map<String, ServiceIpGroup>, Long> parseJsonServices(String json,
                                                                            String[] services) {
        AppLogger.d("ResolverUtil", "parseJsonServices: json = " + json);

        try {
            JSONObject rootObj = new JSONObject(json);
            JSONObject jsonObj = rootObj.getJSONObject("services");

            boolean hasNotUpdated = false;
            final Map<String, ServiceIpGroup> groupMap = new HashMap<String, ServiceIpGroup>();

            for (String service : services) {
                List<IpListEntry> entries = new ArrayList<IpListEntry>();
                // A service absent from the services object still gets a group, with an empty
                // list, but marks the whole result as not updated.
                JSONObject serviceObj = jsonObj.optJSONObject(service);
                if (serviceObj != null) {
                    JSONArray array = serviceObj.getJSONArray("ipList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        entries.add(new IpListEntry(
                                item.getString("host"),
                                item.getInt("port"),
                                item.getString("isp")));
                    }
                } else {
                    hasNotUpdated = true;
                }

                // Groups built here carry no host and port -1; only the entries are filled.
                ServiceIpGroup group = new ServiceIpGroup(null, -1, entries);
                groupMap.put(service, group);
            }

            // One missing service forces lastUpdated to 0. For example, services a and b with only
            // a present give a full group for a, an empty one for b, and 0. lastUpdated is read
            // only when every requested service is present.
            long lastUpdated = hasNotUpdated ? 0 : rootObj.getLong("lastUpdated");

            return Pair.create(groupMap, lastUpdated);
        } catch (JSONException ignored) {
        } catch (NullPointerException ignored) { // May be caused by null input
        }

        // Malformed JSON, a missing required key or null input all give null rather than an
        // exception.
        return null;
    }
}
