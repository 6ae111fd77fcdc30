package com.calverex.smart.android.common.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list that threads may add to and remove from while another goes through it (each once: no repeats). */
public class ThingConcurrentList<T> {
    private final CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<>();

    public void add(T item) {
        list.addIfAbsent(item);
    }

    public void remove(T item) {
        list.remove(item);
    }

    /** What the list holds now; a later change does not reach a walk already begun. */
    public List<T> getList() {
        return list;
    }
}
