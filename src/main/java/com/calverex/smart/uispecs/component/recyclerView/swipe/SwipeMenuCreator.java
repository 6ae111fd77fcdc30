package com.calverex.smart.uispecs.component.recyclerView.swipe;

/** Fills a row's left and right swipe menus (for the row's view type) when the row's menu opens. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
