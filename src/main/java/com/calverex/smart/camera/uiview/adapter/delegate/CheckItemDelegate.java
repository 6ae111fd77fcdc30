/*
 * Renders CheckItem rows as a title, an optional subtitle, a check mark and an alert icon.
 * onBindViewHolder passes the item to the holder's update. update shows the check mark when the
 * item is checked, hides an empty subtitle, and shows the alert icon when the item is not
 * synchronized. Tapping the row asks the listener to flip the state by sending the opposite of the
 * current isChecked value. The check mark itself changes only when the adapter rebinds with an
 * updated item. Tapping the alert icon shows a wake-up reminder toast and nothing else.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Created once from the constructor's Context and reused for every view holder this delegate
     * inflates.
     */
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> list, int i) {
        return list.get(i) instanceof CheckItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> list, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((CheckItem) list.get(i));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.mInflater.inflate(R.layout.camera_newui_recycle_item_checkable, viewGroup, false), this.mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first update; the row click handler checks it before sending a toggle.
         */
        CheckItem mCheckItem;
        OnItemOperateListener mOnItemOperateListener;
        ImageView mAlertView;
        ImageView mIvChecked;
        TextView mSubTitle;
        TextView mTvTitle;

        public ViewHolder(View view, OnItemOperateListener onItemOperateListener) {
            super(view);
            this.mOnItemOperateListener = onItemOperateListener;
            this.mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            this.mSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);
            this.mIvChecked = (ImageView) view.findViewById(R.id.iv_checked);
            ImageView imageView = (ImageView) view.findViewById(R.id.menu_list_title_alert);
            this.mAlertView = imageView;
            // The alert icon has its own listener, so a tap on it shows the reminder toast and
            // does not toggle the row.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraToastUtil.showToast(v.getContext(), v.getResources().getString(R.string.ipc_wake_up_reminder));
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder = ViewHolder.this;
                    OnItemOperateListener listener = viewHolder.mOnItemOperateListener;
                    if (listener != null && viewHolder.mCheckItem != null) {
                        // Example: an item bound with isChecked true sends onChecked(id, false).
                        // The holder does not change mIvChecked itself; it waits for a rebind.
                        listener.onChecked(viewHolder.mCheckItem.getId(), !ViewHolder.this.mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(CheckItem checkItem) {
            this.mCheckItem = checkItem;
            if (checkItem.isChecked()) {
                ViewUtils.setViewVisible(this.mIvChecked);
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so the title does not
                // shift when the state changes.
                ViewUtils.setViewInvisible(this.mIvChecked);
            }
            this.mTvTitle.setText(checkItem.getTitle());
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // subtitle.
            if (TextUtils.isEmpty(checkItem.getSubTitle())) {
                // 8 is View.GONE, which removes the subtitle from the layout; 0 below is
                // View.VISIBLE.
                this.mSubTitle.setVisibility(8);
            } else {
                this.mSubTitle.setVisibility(0);
                this.mSubTitle.setText(checkItem.getSubTitle());
            }
            // The same constants apply here: the alert icon is VISIBLE only for unsynchronized
            // items and GONE otherwise.
            this.mAlertView.setVisibility(checkItem.isNotSynchronized() ? 0 : 8);
        }
    }

    public CheckItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }
}
