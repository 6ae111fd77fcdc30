package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/** A RecyclerView whose rows are tapped and dragged into a new order (drag starts from startDrag). */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeItemClickListener itemClickListener;
    private OnItemMoveListener itemMoveListener;
    private OnItemStateChangedListener itemStateChangedListener;
    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder source, @NonNull ViewHolder target) {
            return itemMoveListener != null && itemMoveListener.onItemMove(source, target);
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            if (itemMoveListener != null) itemMoveListener.onItemDismiss(viewHolder);
        }

        @Override
        public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (itemStateChangedListener != null && viewHolder != null) {
                itemStateChangedListener.onSelectedChanged(viewHolder, actionState);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (itemStateChangedListener != null) {
                itemStateChangedListener.onSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
            }
        }
    });

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchHelper.attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    if (itemClickListener != null && position != NO_POSITION) itemClickListener.onItemClick(v, position);
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        itemMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        itemStateChangedListener = listener;
    }

    public void startDrag(ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
}
