package com.calverex.smart.uispecs.component.recyclerView.swipe;

/**
 * What a swipe menu tap was on: the side (-1 the right menu, 1 the left), the row's adapter position and the item's
 * position in its menu; closeMenu closes the open menu.
 */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    private final int adapterPosition;
    private final int position;

    public SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        recyclerView.smoothCloseMenu();
    }
}
