/*
 * Shows a list of rooms between a gray header row at position 0 and an add-room footer after the
 * last room, so rows 1..n show mDataList index position - 1. An edit flag is kept in a static
 * field shared with the view holders. In edit mode it swaps the trailing arrow for a drag icon,
 * shows a remove button, hides the footer text and lets a touch on a row's handle start a drag on
 * the swipe menu list. Callers supply rooms through notifyDataSetChanged(List) and get delete taps
 * through OnDeleteListener. The position they receive is the adapter position, which is one more
 * than the list index.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoomDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LIST = 0;
    private static final int TYPE_ADD = 1;
    public static final int TYPE_GRAY_BG = 2;
    private static final int TYPE_DEVICE = 3;
    private List<TRoomBean> mDataList = new ArrayList<>();
    private SwipeMenuRecyclerView mMenuRecyclerView;
    private static final String TAG = "RoomDragTouchAdapter";
    private OnDeleteListener mDeleteListener;

    /**
     * Static so the static DataViewHolder can read it in onTouch. As a result it is shared by
     * every adapter instance, and calling isEdit on one changes how rows of any other bind and
     * react to touch.
     */
    private static boolean isEdit;
    private Context mContext;

    public RoomDragTouchAdapter(Context context, SwipeMenuRecyclerView menuRecyclerView) {
        this.mMenuRecyclerView = menuRecyclerView;
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        // One header row and one footer row are added to the rooms, and a null list still yields
        // those two rows. For example, 3 rooms give 5 rows: 0 header, 1 to 3 rooms, 4 add.
        return mDataList != null ? mDataList.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same layout as getItemCount: with 3 rooms, position 0 is the header, position 4
        // (size + 1) is the footer, and 1 to 3 are rooms.
        if (position == 0) {
            return TYPE_GRAY_BG;
        } else if (position == mDataList.size() + 1) {
            return TYPE_ADD;
        } else {
            return TYPE_LIST;
        }
    }

    /**
     * Sets the shared flag, then rebinds every row so drag icons, remove buttons and footer text
     * all switch at once.
     */
    public void isEdit(boolean editMode) {
        isEdit = editMode;
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later changes show up
     * on the next rebind.
     */
    public void notifyDataSetChanged(List<TRoomBean> dataList) {
        this.mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_LIST:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;


                // Position 1 is the first room. When there is only one room it gets all four
                // corners rounded, since it is also the last room.
                if (position == 1) {
                    holder.itemView.setBackgroundResource(getItemViewType(position + 1) == TYPE_ADD
                            ? R.drawable.family_bg_all_rounded : R.drawable.family_bg_top_rounded);
                } else {
                    // A room followed by the footer is the last one and gets bottom corners.
                    // Middle rooms restore the background captured when the holder was created,
                    // because a recycled holder may still carry a rounded drawable from an earlier
                    // position.
                    if (getItemViewType(position + 1) == TYPE_ADD) {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
                    } else {
                        holder.itemView.setBackground(dataViewHolder.defaultBackground);
                    }
                }

                // Minus one skips the header row at position 0.
                TRoomBean bean = mDataList.get(position - 1);
                dataViewHolder.setData(bean);
                dataViewHolder.iv_touch.setImageResource(isEdit ? R.drawable.family_drag : R.drawable.family_arrow);
                dataViewHolder.iv_remove.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // The position is read when the click happens rather than captured at bind time,
                // so it stays correct after rows move. It still includes the header offset.
                dataViewHolder.iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteListener != null) {
                            mDeleteListener.onDelete(holder.getAdapterPosition());
                        }
                    }
                });

                // Blank when the room has no device ids. Otherwise the "%s" in the string resource
                // is replaced by the id count, so 3 ids put "3" where the placeholder was.
                dataViewHolder.tv_device_count.setText(bean.getIds() == null ||
                        bean.getIds().size() == 0 ? "" : mContext.getString(R.string._device).
                        replace("%s", bean.getIds().size() + ""));
                break;
            case TYPE_ADD:
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                addViewHolder.tv.setText(R.string.add_room);
                addViewHolder.tv.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                break;
            case TYPE_DEVICE:
                // do nothing
                break;
            default:

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_LIST:
                view = View.inflate(mContext, R.layout.family_recycle_item_drag_touch_room, null);
                DataViewHolder dataViewHolder = new DataViewHolder(view);
                // Gives each room row the list that owns the drag helper, which onTouch needs
                // before it can call startDrag.
                dataViewHolder.mMenuRecyclerView = mMenuRecyclerView;
                viewHolder = dataViewHolder;
                break;
            case TYPE_ADD:
                view = View.inflate(mContext, R.layout.family_recycle_item_footer, null);
                AddViewHolder addViewHolder = new AddViewHolder(view);
                viewHolder = addViewHolder;
                break;
            case TYPE_GRAY_BG:
                view = View.inflate(mContext, R.layout.family_recycle_item_gray_bg, null);
                viewHolder = new GrayBgViewHolder(view);
                break;
            case TYPE_DEVICE:
                view = View.inflate(mContext, R.layout.family_recycle_item_gray_bg, null);
                viewHolder = new GrayBgViewHolder(view);
                break;
            default:
                view = View.inflate(mContext, R.layout.family_recycle_item_gray_bg, null);
                viewHolder = new GrayBgViewHolder(view);
        }
        return viewHolder;
    }


    /**
     * Holds one room row and registers itself as the touch listener of the row's drag handle, so
     * dragging is driven from the holder rather than the adapter.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        TextView tv_room, tv_device_count;
        ImageView iv_remove;
        ImageView iv_touch;
        SwipeMenuRecyclerView mMenuRecyclerView;
        View rl_touch;
        Drawable defaultBackground;


        public DataViewHolder(View itemView) {
            super(itemView);
            // Read before any bind changes the background, so middle rows can be reset to the
            // layout's own drawable.
            defaultBackground = itemView.getBackground();
            tv_room = itemView.findViewById(R.id.tv_room);

            tv_device_count = itemView.findViewById(R.id.tv_device_count);


            iv_touch = itemView.findViewById(R.id.iv_touch);



            iv_remove = (ImageView) itemView.findViewById(R.id.iv_remove);
            rl_touch = itemView.findViewById(R.id.rl_touch);
            // If the inflated layout has no rl_touch view, the row simply cannot start a drag.
            if (rl_touch != null) {
                rl_touch.setOnTouchListener(this);
            }
        }

        public void setData(TRoomBean data) {
            tv_room.setText(data.getName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // A drag starts only on ACTION_DOWN while in edit mode. Returning false leaves the
            // event unconsumed, so other handlers of the view still receive it.
            if (isEdit) {
                if (action == MotionEvent.ACTION_DOWN) {
                    mMenuRecyclerView.startDrag(this);
                }
            }

            return false;
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public AddViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_add_item);
        }
    }

    public static class GrayBgViewHolder extends RecyclerView.ViewHolder {
        public GrayBgViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    /**
     * The position passed here is the adapter position; subtract 1 to get the index in the room
     * list.
     */
    public interface OnDeleteListener {
        public void onDelete(int position);
    }

    /**
     * The count is only written to the log; the call otherwise just rebinds every row.
     */
    public void setAllDeviceNum(Integer allDeviceNum) {
        super.notifyDataSetChanged();
        L.d(TAG, "allDeviceNum : "+allDeviceNum);


    }
}
