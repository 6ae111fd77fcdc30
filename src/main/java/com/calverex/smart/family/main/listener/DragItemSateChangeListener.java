/*
 * Highlights a RecyclerView row while it is being dragged and restores its normal background once
 * the touch helper goes idle. The idle transition also notifies an optional DragItemStopListener,
 * which callers attach through setDragItemStopListener so they learn when a drag gesture has
 * ended.
 */
package com.calverex.smart.family.main.listener;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

public class DragItemSateChangeListener implements OnItemStateChangedListener {
    private Context mContext;
    private DragItemStopListener dragItemStopListener;

    public DragItemSateChangeListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Drag start gets the theme's B6 colour at 90% alpha; the other action states (such as
        // swipe) leave the background untouched.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(ThingTheme.INSTANCE.colorWithAlpha(ThingTheme.INSTANCE.getB6(), 0.9f));
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Idle replaces the flat drag colour with the selector drawable, so pressed/normal
            // states work again.
            ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(mContext, R.drawable.family_selector_normal));
            // The listener is optional; without one the row is only restyled.
            if (dragItemStopListener != null) {
                dragItemStopListener.onDragItemStop();
            }
        }
    }

    public void setDragItemStopListener(DragItemStopListener dragItemStopListener) {
        this.dragItemStopListener = dragItemStopListener;
    }

    public interface DragItemStopListener {
        void onDragItemStop();
    }
}
