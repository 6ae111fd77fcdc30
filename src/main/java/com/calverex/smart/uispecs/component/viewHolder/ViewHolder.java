package com.calverex.smart.uispecs.component.viewHolder;

import android.util.SparseArray;
import android.view.View;

/** A list row's child views found once by id and kept in the row's tag. */
public final class ViewHolder {

    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
