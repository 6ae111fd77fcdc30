package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.view.View;

/** Told of a tap on a row of a SwipeMenuRecyclerView. */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
