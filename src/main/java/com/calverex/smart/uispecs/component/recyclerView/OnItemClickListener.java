package com.calverex.smart.uispecs.component.recyclerView;

import android.view.View;

/** A list row's click: the row's view and its position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
