/*
 * Adapter delegate for ButtonItem entries. isForViewType claims them, onCreateViewHolder inflates
 * the button layout and hands the shared OnItemOperateListener to the holder, and onBindViewHolder
 * passes the item to the holder's update. update sets the text and the fake-bold flag. Tapping the
 * button reports the bound item's id through onClick.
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
import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> list, int i) {
        // RecyclerView asks each delegate about a position; true here routes every ButtonItem
        // position to this delegate's holders.
        return list.get(i) instanceof ButtonItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> list, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((ButtonItem) list.get(i));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.mInflater.inflate(R.layout.camera_newui_recycle_item_button, viewGroup, false), this.mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind, so the click listener reports the id of the item now displayed
         * rather than the one first bound.
         */
        ButtonItem curItem;
        OnItemOperateListener mListener;
        TextView tvButton;

        /**
         * The layout root is checked rather than cast. Only a TextView root gets a click listener
         * and a tvButton reference. Otherwise tvButton stays null, and update stores the item but
         * skips text and bold.
         */
        public ViewHolder(View view, OnItemOperateListener onItemOperateListener) {
            super(view);
            this.mListener = onItemOperateListener;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                this.tvButton = textView;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewHolder viewHolder = ViewHolder.this;
                        OnItemOperateListener listener = viewHolder.mListener;
                        if (listener != null) {
                            listener.onClick(viewHolder.curItem.getId());
                        }
                    }
                });
            }
        }

        public void update(ButtonItem buttonItem) {
            this.curItem = buttonItem;
            // Read once into a local, so both null checks below test the same reference.
            TextView textView = this.tvButton;
            if (textView != null) {
                textView.setText(buttonItem.getBtText());
            }
            // Bold is set from the bound item on every bind, so a recycled holder matches its
            // current item.
            if (textView != null) {
                // Fake bold draws a thicker stroke with the view's current font, so it works with
                // fonts that have no bold face.
                textView.getPaint().setFakeBoldText(this.curItem.isBold());
            }
        }
    }

    public ButtonItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }
}
