/*
 * Binds progress-style list rows in a RecyclerView built with the adapter-delegates library, where
 * the data list holds IDisplayableItem entries of mixed kinds. The adapter asks isForViewType
 * which positions belong here, calls onCreateViewHolder to inflate a row, then calls
 * onBindViewHolder to copy an UpdatingItem's title and progress into it. The casts in
 * onBindViewHolder depend on the adapter only routing positions that isForViewType accepted.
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
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.UpdatingItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class UpdatingDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Built once from the constructor's context and reused for every row this delegate creates.
     */
    private LayoutInflater mInflater;

    public UpdatingDelegate(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Each bind copies both title and progress in full, whatever the payloads hold.
        ViewHolder viewHolder = (ViewHolder) holder;
        IDisplayableItem item = items.get(position);
        viewHolder.update((UpdatingItem) item);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof UpdatingItem;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = mInflater.inflate(R.layout.camera_newui_recycle_item_updating_btn, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up its title and progress views once when the row is created, so rebinding a recycled
     * row does no view search.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mProgressBar = itemView.findViewById(R.id.progressBar1);
        }

        public void update(UpdatingItem item) {
            mTvTitle.setText(item.getTitle());
            mProgressBar.setProgress(item.getProgress());
        }
    }
}
