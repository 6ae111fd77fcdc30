package com.calverex.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/** Asked whether a dragged row may move over another (and moves it), and told of a swiped-away row. */
public interface OnItemMoveListener {
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
