/*
 * Renders a ProgressItem as a row with a ProgressBar and a text label. isForViewType claims
 * ProgressItem positions, onCreateViewHolder inflates the row, and onBindViewHolder passes the
 * item to ViewHolder.update. The row sets no click or change handlers, so it only displays the
 * item's progress and text.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.ProgressItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ProgressBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public ProgressBarItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claimed only by runtime type, so null elements go to another delegate.
        return items.get(position) instanceof ProgressItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cast holds because isForViewType claimed only ProgressItem positions for this
        // delegate.
        holder.update((ProgressItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The parent is used for layout params only; RecyclerView attaches the inflated row.
        View view = mInflater.inflate(R.layout.camera_newui_recycle_item_progress, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    /**
     * Keeps the last bound item in curItem, even when that item is null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ProgressBar progressBar;
        OnItemOperateListener mListener;
        ProgressItem curItem;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.setting_item_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.setting_item_progress);
            mListener = onItemOperateListener;
        }

        /**
         * A null item is stored but leaves the bar and text showing the previous values.
         */
        public void update(ProgressItem item) {
            curItem = item;
            if (item != null) {
                // The view null checks let layouts that leave out either view still bind without a
                // crash.
                if (progressBar != null) {
                    // ProgressBar clamps the value to its own range, so for example 150 on a bar
                    // with max 100 shows as full.
                    progressBar.setProgress(item.getProgress());
                }
                // Without braces, only the setText call below is guarded by this check.
                if (textView != null)
                    textView.setText(item.getText());
            }
        }
    }
}
