/*
 * Adds three behaviours to a RecyclerView. Each attached row gets a click listener that reports
 * its adapter position. Vertical drag reordering runs through an ItemTouchHelper and starts only
 * from startDrag. When onInterceptTouchEvent sees a leftward drag, a row's right swipe menu opens
 * in a PopupWindow over its right end. Move, dismiss and drag-state events go to the listeners set
 * here. At most one menu popup exists at a time: opening one closes the previous one, and openMenu
 * tracks it until it is dismissed.
 */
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
            // Up and down drag only; the swipe flags are 0, so the helper itself swipes no rows.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press does not start a drag; callers start one with startDrag.
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder source, @NonNull ViewHolder target) {
            // Without a listener the move is refused and the rows keep their order.
            return itemMoveListener != null && itemMoveListener.onItemMove(source, target);
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            if (itemMoveListener != null) itemMoveListener.onItemDismiss(viewHolder);
        }

        @Override
        public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The helper passes a null holder when a drag ends; that end reaches the listener from
            // clearView, as IDLE.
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
                // Set on each row as it attaches, replacing any click listener the row view
                // already had.
                view.setOnClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    // Taps on a row whose adapter position is NO_POSITION are dropped.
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

    // panelmore: a row's swipe menu (the doorbell voices' edit/delete): a swipe to the left over a row opens its right
    // menu, made by the creator, over the row's right end; a tap on one of its items goes to the listener.
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private android.widget.PopupWindow openMenu;
    private float downX;
    private float downY;

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Opens the right menu of the row at the adapter position (none when the row is not shown or has no menu). */
    public void smoothOpenRightMenu(int adapterPosition) {
        // Closes any open menu first, even when no new menu ends up shown.
        smoothCloseMenu();
        ViewHolder holder = findViewHolderForAdapterPosition(adapterPosition);
        if (menuCreator == null || holder == null) return;
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        // Both menus are built fresh on each open, but only the right one is shown.
        menuCreator.onCreateMenu(left, right, holder.getItemViewType());
        if (!right.hasMenuItems()) return;
        int rowHeight = holder.itemView.getHeight();
        android.widget.LinearLayout bar = new android.widget.LinearLayout(getContext());
        int barWidth = 0;
        for (int i = 0; i < right.getMenuItems().size(); i++) {
            SwipeMenuItem item = right.getMenuItems().get(i);
            android.widget.TextView view = new android.widget.TextView(getContext());
            view.setGravity(android.view.Gravity.CENTER);
            view.setText(item.getText());
            view.setTextColor(item.getTextColor());
            view.setBackgroundColor(item.getBackgroundColor());
            // MATCH_PARENT means the row's current height.
            int height = item.getHeight() == LayoutParams.MATCH_PARENT ? rowHeight : item.getHeight();
            bar.addView(view, new android.widget.LinearLayout.LayoutParams(item.getWidth(), height));
            barWidth += item.getWidth();
            final int position = i;
            view.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    // -1 marks the right menu; position is the button's index within it.
                    menuItemClickListener.onItemClick(new SwipeMenuBridge(this, -1, adapterPosition, position));
                }
            });
        }
        openMenu = new android.widget.PopupWindow(bar, barWidth, rowHeight, true);
        openMenu.setOnDismissListener(() -> openMenu = null);
        // A drop-down sits below its anchor; -rowHeight lifts it to the row's top and the x offset
        // right-aligns it. A row 1080 wide with two 200-px buttons gives a bar of 400 and an x
        // offset of 680.
        openMenu.showAsDropDown(holder.itemView, holder.itemView.getWidth() - barWidth, -rowHeight);
    }

    public void smoothCloseMenu() {
        if (openMenu != null) {
            android.widget.PopupWindow menu = openMenu;
            // Cleared before dismiss, so the field is already null when the dismiss listener runs.
            openMenu = null;
            menu.dismiss();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        // Swipe detection runs only when a menu creator is set.
        if (menuCreator != null) {
            if (e.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
            } else if (e.getActionMasked() == android.view.MotionEvent.ACTION_MOVE) {
                // Positive when the finger has moved left.
                float dx = downX - e.getX();
                int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                View row = findChildViewUnder(downX, downY);
                // Needs a leftward move past the touch slop, more horizontal than vertical, over a
                // row found at the down point. Down at x 900, now at 860, slop 24, y moved 10: dx
                // is 40, so the menu opens.
                if (dx > slop && dx > Math.abs(e.getY() - downY) && row != null) {
                    smoothOpenRightMenu(getChildAdapterPosition(row));
                    // Returning true takes the rest of the gesture away from the row views.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
