/*
 * Calls onLoadMore when a downward scroll leaves the last item of a LinearLayoutManager list
 * visible. Every further downward scroll while that item shows calls it again.
 */
package com.calverex.smart.camera.uiview.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page when a list scrolled down shows its last item. */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or zero scrolls are skipped. GridLayoutManager extends LinearLayoutManager, so
        // grids pass this check too.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Example: with 20 items, a last visible position of 19 meets 19 and triggers a load.
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
