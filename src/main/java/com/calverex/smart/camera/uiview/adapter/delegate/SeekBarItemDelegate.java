/*
 * Renders a SeekBarItem as a row with a TouchSeekBar and reports the user's changes to the shared
 * OnItemOperateListener. isForViewType claims SeekBarItem positions, onCreateViewHolder inflates
 * the row and sets up the seek bar callback, and onBindViewHolder passes the item to
 * ViewHolder.update. update stores the item and moves the bar to the item's progress, and the
 * callback reads that stored item to report which setting changed.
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
import com.calverex.smart.camera.uiview.adapter.item.SeekBarItem;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SeekBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claimed only by runtime type; a null element is not matched.
        return items.get(position) instanceof SeekBarItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Payloads are not read, so each bind resets the bar to the item's stored progress.
        holder.update((SeekBarItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    /**
     * Holds the seek bar and the item bound last, which the progress callback reads.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TouchSeekBar mSeekBar;
        OnItemOperateListener mOnItemOperateListener;
        SeekBarItem mItem;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            this.mOnItemOperateListener = onItemOperateListener;

            mSeekBar = (TouchSeekBar) itemView.findViewById(R.id.camera_ring_volume_seekBar);
            // The callback is installed once per holder and reads mItem when it fires, so after a
            // rebind it reports the new item's id.
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgress(View seekbar, int progress) {
                }

                @Override
                public void onProgressChanged(View seekbar, int progress) {
                    // Forwards the item's id with the raw progress value from the bar, for example
                    // the id and 40 when the bar reports 40.
                    mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                }
            });
        }

        public void update(SeekBarItem item) {
            // Stored before the bar moves, so any callback that this bind triggers already sees
            // the new item.
            mItem = item;
            mSeekBar.setProgress(item.getProgress());
        }
    }
}
