/*
 * Null-safe collection helpers: a null argument counts as empty for the emptiness checks, the list
 * replacement and the size.
 */
package com.dorbevo.common.utils.collection;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtil {

    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static List nullToEmptyList(List list) {
        // Null input yields Collections.emptyList(), which is immutable, so adding to that result
        // throws.
        return list == null ? Collections.emptyList() : list;
    }

    public static int size(List list) {
        return list == null ? 0 : list.size();
    }
}
