/*
 * Renders one list row for each ClickAndIconWithRedDotItem: a title, an icon, a red-dot indicator,
 * and an optional arrow on the right-hand text view. Taps are reported to the shared
 * OnItemOperateListener as the item's id. The adapter asks isForViewType to claim matching
 * positions, then onCreateViewHolder inflates the row and hands the listener to a ViewHolder.
 * onBindViewHolder passes the item to ViewHolder.update, which redraws every part of the row and
 * remembers the item for the click handler.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ClickTitleAndIconWithRedDotDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    /**
     * Built once in the constructor and reused for every row this delegate creates.
     */
    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    /**
     * Kept so update can resolve the arrow drawable when a row is bound.
     */
    private Context mContext;

    public ClickTitleAndIconWithRedDotDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Matching is by runtime type only, so a null element at this position is not claimed.
        return items.get(position) instanceof ClickAndIconWithRedDotItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        // The cast holds because the adapter gives this delegate only holders made by its own
        // onCreateViewHolder; payloads are not read, so every bind redraws the whole row.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.update(mContext, (ClickAndIconWithRedDotItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View view = mInflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    /**
     * Holds the row's views and the last bound item, which the click handler reads.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvRightTitle;
        ImageView mIconView;
        View mRedDot;

        private OnItemOperateListener mOnItemOperateListener;
        /**
         * Null until the first update call, and replaced on each rebind.
         */
        private ClickAndIconWithRedDotItem mClickItem;


        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            this.mOnItemOperateListener = onItemOperateListener;
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mTvRightTitle = (TextView) itemView.findViewById(R.id.menu_list_sub_title);
            mIconView = (ImageView) itemView.findViewById(R.id.iv_camera_item_icon);
            mRedDot = itemView.findViewById(R.id.iv_camera_item_red_dot);

            // The listener is set once per holder and reads mClickItem when the tap happens, so a
            // recycled holder reports whichever item it was bound to last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the first bind, on unclickable items, or with no listener do
                    // nothing.
                    if (mClickItem != null && mClickItem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mClickItem.getId());
                    }
                }
            });

        }


        public void update(Context context, ClickAndIconWithRedDotItem item) {
            // The arrow needs both flags; otherwise all compound drawables are cleared, so a
            // recycled row never keeps an arrow it no longer needs.
            if (item.isClickable() && item.isShowArrow()) {
                Drawable drawable = context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more);
                mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Stored before the views are filled so the click handler sees the new item.
            this.mClickItem = item;
            mTvTitle.setText(item.getTitle());

            int iconResId = item.getIconResId();
            // A resource id of 0 means no icon, and the image is cleared so a recycled row does
            // not show the previous item's icon.
            if (iconResId != 0) {
                mIconView.setImageResource(iconResId);
            } else {
                mIconView.setImageDrawable(null);
            }

            // GONE also removes the dot's space from the layout, not just its drawing.
            if (item.isShowRedDot()) {
                mRedDot.setVisibility(View.VISIBLE);
            } else {
                mRedDot.setVisibility(View.GONE);
            }
        }
    }
}
