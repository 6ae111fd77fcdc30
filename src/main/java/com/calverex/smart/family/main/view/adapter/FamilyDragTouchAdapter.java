/*
 * Shows a family list in a SwipeMenuRecyclerView, followed by one footer row with create and join
 * actions. The family rows come from FamilyBean entries that notifyDataSetChanged(list) replaces
 * all at once. Row backgrounds are chosen so the family rows look like one card with rounded outer
 * corners. Edit mode is a static flag set through isEdit: it rebinds the rows to swap the arrow
 * icon for a drag handle, and it lets each row's touch handler start a drag on press. Footer
 * clicks are passed to an OnFooterItemClickListener that the caller registers.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FamilyBean> mDataList = new ArrayList<>();
    private OnFooterItemClickListener mListener;
    private final Context mContext;
    private final SwipeMenuRecyclerView mMenuRecyclerView;
    /**
     * Localized pending-join label, read once in the constructor and reused for every row whose
     * familyStatus is 1.
     */
    private final String toJoinText;

    public FamilyDragTouchAdapter(Context context, SwipeMenuRecyclerView menuRecyclerView) {
        this.mMenuRecyclerView = menuRecyclerView;
        this.mContext = context;
        toJoinText = context.getString(R.string.home_wait_join);
    }

    private static final int TYPE_LIST = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Static, so one value is shared by every instance of this adapter, and the static
     * DataViewHolder's touch handler can read it without a reference to the adapter.
     */
    private static boolean isEdit;

    /**
     * The footer is always the last row, so 3 families give 4 rows, and a null list gives only the
     * footer.
     */
    @Override
    public int getItemCount() {
        // one extra row for the footer
        return mDataList != null ? mDataList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index size(), one past the last family. With 3 families, positions 0
        // to 2 are list rows and position 3 is the footer.
        if (position == mDataList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_LIST;
        }
    }


    /**
     * Sets the shared edit flag and rebinds every row, so each row's icon switches between drag
     * handle and arrow. Drags can only start while the flag is true.
     */
    public void isEdit(boolean isEdit) {
        FamilyDragTouchAdapter.isEdit = isEdit;
        super.notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list reference instead of a copy, so binding reads that list directly.
     * Then every row is rebound.
     */
    public void notifyDataSetChanged(List<FamilyBean> list) {
        this.mDataList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_LIST:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // The background depends on where the row sits among the family rows. A lone row
                // is rounded on all corners, the first of several gets top corners, the row just
                // before the footer gets bottom corners, and middle rows get a flat color. With 3
                // families, row 0 is top-rounded, row 1 is flat and row 2 is bottom-rounded.
                if (position == 0) {
                    int nextType = getItemViewType(position + 1);
                    if (nextType == TYPE_FOOTER) {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
                    }

                } else {
                    int nextType = getItemViewType(position + 1);
                    if (nextType == TYPE_FOOTER) {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
                    } else {
                        holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
                    }
                }
                dataViewHolder.setData(mDataList.get(position));
                // Set on every bind, so the full rebind done by isEdit updates the icon on every
                // visible row.
                dataViewHolder.iv_touch.setImageResource(isEdit ? R.drawable.family_drag : R.drawable.family_arrow);
                // Both branches set the text and the visibility, because a recycled holder still
                // carries the values of the row it showed before.
                if(mDataList.get(position).getFamilyStatus() == 1){
                    dataViewHolder.dealStatusTv.setText(toJoinText);
                    dataViewHolder.dealStatusTv.setVisibility(View.VISIBLE);
                }else {
                    dataViewHolder.dealStatusTv.setText("");
                    dataViewHolder.dealStatusTv.setVisibility(View.GONE);
                }
                break;
            case TYPE_FOOTER:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // The click handlers are attached again on each footer bind. mListener is read
                // when the click happens, so a listener registered after binding still receives
                // the events.
                ViewUtil.preventRepeatedClick(footerViewHolder.mTvCreateFamily, v -> {
                    if (mListener != null) {
                        mListener.onAddFamily();
                    }
                });
                // Forces the join entry to be visible on every bind, whatever the layout's default
                // visibility is.
                footerViewHolder.mTvJoinFamily.setVisibility(View.VISIBLE);
                ViewUtil.preventRepeatedClick(footerViewHolder.mTvJoinFamily, v -> {
                    if (mListener != null) {
                        mListener.onJoinFamily();
                    }
                });
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LIST:
                // Rows are inflated without a parent. Each list holder keeps a reference to the
                // recycler view so that its touch handler can start a drag.
                DataViewHolder dataViewHolder = new DataViewHolder(View.inflate(mContext, R.layout.family_recycle_item_drag_touch_family, null));
                dataViewHolder.mMenuRecyclerView = mMenuRecyclerView;
                return dataViewHolder;
            case TYPE_FOOTER:
                return new FooterViewHolder(View.inflate(mContext, R.layout.family_recycle_item_footer, null));
            default:
                return new DataViewHolder(View.inflate(mContext, R.layout.family_recycle_item_drag_touch_family, null));
        }

    }

    public static class DataViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        SwipeMenuRecyclerView mMenuRecyclerView;
        TextView tv;
        ImageView iv_touch;
        ImageView iv_smart_space;
        View rl_touch;
        TextView dealStatusTv;

        public DataViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_family);
            iv_touch = itemView.findViewById(R.id.iv_touch);
            iv_smart_space = itemView.findViewById(R.id.iv_smart_space);
            rl_touch = itemView.findViewById(R.id.rl_touch);
            dealStatusTv =  itemView.findViewById(R.id.family_manage_dealstatus_tv);
            // Only rows whose layout contains the touch area get the touch listener.
            if (rl_touch != null) {
                rl_touch.setOnTouchListener(this);
            }
        }

        /**
         * Starts dragging this row when the touch area is first pressed in edit mode. Returning
         * false leaves the event unconsumed, so other handling of the same touch still runs.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (isEdit && action == MotionEvent.ACTION_DOWN) {
                mMenuRecyclerView.startDrag(this);
            }
            return false;
        }

        /**
         * Shows the family name and picks a badge from homeMode. The values 1 and 2 each show
         * their own drawable, and any other value hides the badge, which also clears a badge left
         * on a recycled holder.
         */
        public void setData(FamilyBean map) {
            tv.setText(map.getFamilyName());
            int homeMode = map.getHomeMode();
            switch (homeMode) {
                case 1:
                    iv_smart_space.setVisibility(View.VISIBLE);
                    iv_smart_space.setImageResource(R.drawable.smart_space);
                    break;
                case 2:
                    iv_smart_space.setVisibility(View.VISIBLE);
                    iv_smart_space.setImageResource(R.drawable.smb_space);
                    break;
                default:
                    iv_smart_space.setVisibility(View.GONE);
                    break;
            }

        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCreateFamily;
        private final TextView mTvJoinFamily;

        public FooterViewHolder(View view) {
            super(view);
            mTvCreateFamily = view.findViewById(R.id.tv_add_item);
            mTvJoinFamily = view.findViewById(R.id.tv_join_family);
        }
    }

    public void setOnFooterItemClickListener(OnFooterItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for the footer's two actions. The adapter calls them only when a listener is
     * registered.
     */
    public interface OnFooterItemClickListener {
        void onAddFamily();

        void onJoinFamily();
    }
}
