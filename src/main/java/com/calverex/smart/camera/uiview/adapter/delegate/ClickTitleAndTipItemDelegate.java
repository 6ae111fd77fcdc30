/*
 * Renders one list row for each ClickItem: a title that can be bold, a tip line that hides when
 * empty, and an icon loaded from a URL through Fresco. isForViewType claims ClickItem positions,
 * onCreateViewHolder inflates the row and gives the ViewHolder the listener, and onBindViewHolder
 * passes the item to ViewHolder.update. The holder stores the bound item so a tap on the row can
 * report the item's id to the listener.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ClickTitleAndTipItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    /**
     * Passed to update on each bind; update does not use it itself.
     */
    private Context mContext;

    public ClickTitleAndTipItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Any ClickItem subtype is also claimed, so the adapter must list delegates for more
        // specific subtypes ahead of this one if those are to win.
        return items.get(position) instanceof ClickItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Payloads are ignored, so each bind refreshes every field of the row.
        holder.update(mContext, (ClickItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The row is inflated against the parent for layout params but not attached, as
        // RecyclerView requires.
        View view = mInflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_tip, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    /**
     * Holds the row's views, the listener, and the item last bound, which the click handler reads.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubTitle;
        SimpleDraweeView mImgDeviceIcon;
        private OnItemOperateListener mOnItemOperateListener;
        private ClickItem mClickItem;


        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            this.mOnItemOperateListener = onItemOperateListener;
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.item_list_tip);
            mImgDeviceIcon = (SimpleDraweeView) itemView.findViewById(R.id.img_item);

            // Installed once per holder; it reads mClickItem when the tap happens, so it follows
            // rebinding without being set again.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing before the first bind, for unclickable items, or when no
                    // listener was given.
                    if (mClickItem != null && mClickItem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mClickItem.getId());
                    }
                }
            });

        }


        public void update(Context context, ClickItem item) {

            // Set first so a tap during or after this bind reports the new item's id.
            this.mClickItem = item;
            mTvTitle.setText(item.getTitle());

            // A new typeface is built from the current one with only the style switched, so a
            // recycled row bound earlier as bold goes back to normal.
            mTvTitle.setTypeface(Typeface.create(mTvTitle.getTypeface(),item.isTitleBold()?Typeface.BOLD:Typeface.NORMAL));
            // Both null and "" hide the tip line; the text is still set, which clears stale text
            // on a recycled row.
            mTvSubTitle.setVisibility(TextUtils.isEmpty(item.getSubTitle()) ? View.GONE : View.VISIBLE);
            mTvSubTitle.setText(item.getSubTitle());

            // With a null or empty URL only visibility changes, and the old controller stays on
            // the hidden view.
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                // Each bind builds a fresh Fresco controller for the URL and swaps it onto the
                // view.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getIconUrl()).build();
                mImgDeviceIcon.setController(controller);
                mImgDeviceIcon.setVisibility(View.VISIBLE);
            } else {
                mImgDeviceIcon.setVisibility(View.GONE);
            }

        }
    }
}
