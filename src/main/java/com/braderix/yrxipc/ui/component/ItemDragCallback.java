/*
 * Drag-to-reorder behaviour for ItemTouchHelper. Its movement flags and long-press start are read
 * from public fields, so callers can change them at any time. Swipes and selection changes are
 * ignored, and every drop target is accepted. Each step of a move is handed to the subclass's
 * moveItem, which owns the reordering of the data.
 */
package com.braderix.yrxipc.ui.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDragCallback extends ItemTouchHelper.Callback {

    public int swipeFlags = 0;
    public boolean longPressDragEnabled = true;
    public int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

    /**
     * By default only vertical drag is allowed, and swipeFlags 0 disables swiping.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so moveItem must reorder the
        // data and notify the adapter on every step.
        moveItem(recyclerView, viewHolder, target);
        return true;
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * The third argument receives the drop target passed to onMove.
     */
    public abstract void moveItem(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder current);


}
