package com.dorbevo.common.hardware.wifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiHelper {

    /**
     * Sorts by signal level (strongest first), drops duplicates and puts the connected network on top.
     */
    public static List sortAndDeduplicate(List list) {
        // Sorts the caller's list in place, so the argument is reordered as a side effect.
        Collections.sort(list, new Comparator<IWifi>() {
            @Override
            public int compare(IWifi lhs, IWifi rhs) {
                // Descending by level: lhs=-40, rhs=-70 gives -70 - (-40) = -30, so -40 sorts
                // first.
                return rhs.level() - lhs.level();
            }
        });
        List uniq = new ArrayList();
        for (IWifi wifi : (List<IWifi>) list) {
            // Duplicates are judged by IWifi's equals; the first, strongest copy is the one kept.
            if (!uniq.contains(wifi)) {
                // Each connected entry jumps to index 0, so with several the weakest connected one
                // ends on top.
                if (wifi.isConnected())
                    uniq.add(0, wifi);
                else
                    uniq.add(wifi);
            }
        }

        return uniq;
    }
}
