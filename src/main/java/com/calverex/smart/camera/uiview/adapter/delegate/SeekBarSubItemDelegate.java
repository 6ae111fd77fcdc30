/*
 * Renders SeekBarSubItem entries of a RecyclerView list as a bare TouchSeekBar row and reports the
 * user's progress back through OnItemOperateListener. The adapter picks this delegate when
 * isForViewType sees a SeekBarSubItem, and onCreateViewHolder inflates the row. onBindViewHolder
 * then hands the item to ViewHolder.update, which stores it and pushes max, min and progress into
 * the bar. The holder's listener reads the id of the stored item, so update must run before a user
 * change reaches onProgressChanged.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarSubItem;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SeekBarSubItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarSubItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A type check only; the cast in onBindViewHolder depends on this having returned true for
        // the same position.
        return items.get(position) instanceof SeekBarSubItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind, partial or not, runs a full update.
        ViewHolder vh = (ViewHolder) holder;
        vh.update((SeekBarSubItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_sub, viewGroup, false), mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TouchSeekBar mSeekBar;
        SeekBarSubItem mItem;
        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mSeekBar = itemView.findViewById(R.id.camera_ring_volume_seekBar);
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                // Progress reported while the bar moves is not forwarded; only onProgressChanged
                // reaches the listener.
                @Override
                public void onProgress(View v, int progress) {
                }

                @Override
                public void onProgressChanged(View v, int progress) {
                    // Uses mItem as set by the latest update, so a recycled holder reports the id
                    // of the item it currently shows, not the one it was created for.
                    mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                }
            });
        }

        public void update(SeekBarSubItem seekBarItem) {
            mItem = seekBarItem;
            // The range is set before the progress, so the progress is applied once the bar holds
            // this item's bounds rather than those of the previously bound item.
            mSeekBar.setProgressMax(seekBarItem.getMax());
            mSeekBar.setProgressMin(seekBarItem.getMin());
            mSeekBar.setProgress(seekBarItem.getProgress());
        }
    }
}
