/*
 * Adapts ItemTouchHelper's callback for drag reordering in a RecyclerView. The public fields are
 * read on each getMovementFlags and isLongPressDragEnabled call, so changes take effect on the
 * next gesture. Each accepted move is handed to the subclass through moveItem. By default only
 * vertical drag is allowed, swipe is off and long-press start is off, so drags begin only through
 * ItemTouchHelper.startDrag unless the flag is set.
 */
package com.braderix.appcore.widget.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDragCallback  extends ItemTouchHelper.Callback{
    public boolean longPressDragEnabled = false;
    public int swipeFlags = 0;
    public int dragFlags = (ItemTouchHelper.UP|ItemTouchHelper.DOWN);
    public ItemDragCallback(){}

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With swipeFlags at 0, this yields drag-only flags, UP and DOWN by default.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        moveItem(recyclerView, viewHolder, target);
        // Returning true tells ItemTouchHelper the move was applied, so moveItem is expected to
        // update the adapter data and notify it.
        return true;
    }

    public abstract void moveItem(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target);

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        // Any holder may be a drop target, so no position is excluded from reordering.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {}

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
