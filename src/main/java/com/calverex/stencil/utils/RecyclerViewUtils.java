package com.calverex.stencil.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/** The container's list set-up. */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** A list whose rows change in place: no change animation (no flicker on each refresh). */
    public static void initRecycler(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
