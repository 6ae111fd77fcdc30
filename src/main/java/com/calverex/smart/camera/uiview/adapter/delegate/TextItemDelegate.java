/*
 * Shows TextItem entries as a clickable text row and reports clicks through
 * OnItemOperateListener.onClick with the item's id. The inflated row must itself be a TextView:
 * the holder wires the click and sets the text only when it is, so any other root view shows no
 * text and handles no clicks. update stores the current item, which the click handler reads.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.TextItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

/**
 * Description：文本类型item Delegate
 * <p>
 */
public class TextItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {


    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public TextItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TextItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((TextItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_text, viewGroup, false), mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvButton;
        /**
         * The click handler reports this item's id, so it tracks whichever item the recycled row
         * currently shows.
         */
        TextItem curItem;
        OnItemOperateListener mListener;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            // The layout's root view is expected to be the TextView itself; otherwise tvButton
            // stays null.
            if (itemView instanceof TextView) {
                tvButton = (TextView) itemView;
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener a click does nothing.
                        if (mListener != null) {
                            mListener.onClick(curItem.getId());
                        }
                    }
                });
            }
        }

        public void update(TextItem item) {
            curItem = item;
            // Matches the constructor's check: without a TextView there is no text to set.
            if (tvButton != null) {
                tvButton.setText(curItem.getBtText());
            }
        }
    }
}
