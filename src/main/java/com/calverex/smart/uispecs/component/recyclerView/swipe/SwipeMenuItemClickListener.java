package com.calverex.smart.uispecs.component.recyclerView.swipe;

/** A tap on an item of a row's swipe menu. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
