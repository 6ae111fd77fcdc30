/*
 * Null-tolerant list helpers that return null or -1 for bad input instead of throwing.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
    /**
     * Returns null for a null list or an index out of range; e.g. index -1 or size gives null.
     */
    public static <T> T getListObject(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Clamps end to the list size and returns a view backed by the list; e.g. size 5 with (2, 10)
     * gives items 2 to 4, and start equal to size gives an empty list.
     */
    public static <T> List<T> subList(List<T> list, int start, int end) {
        if (list == null) {
            return null;
        }

        if (start < 0 || start > list.size()) {
            return null;
        }

        if (end < start) {
            return null;
        }

        end = Math.min(end, list.size());

        if (end < start) {
            return null;
        }

        return list.subList(start, end);
    }

    public static <T> List<T> copyArrayList(List<T> list) {
        if (list != null) {
            return new ArrayList<>(list);
        }
        return null;
    }

    /**
     * Uses equals via indexOf and returns -1 for a null list, a null object or no match.
     */
    public static <T> int getIndexObject(List<T> list, T obj) {
        if (list == null || obj == null) {
            return -1;
        }
        return list.indexOf(obj);
    }
}
