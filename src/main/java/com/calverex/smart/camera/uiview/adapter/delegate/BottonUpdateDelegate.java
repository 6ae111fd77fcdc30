/*
 * Adapter delegate that shows ButtonUpdateItem entries of a RecyclerView list as one tappable
 * TextView. The adapter calls isForViewType to learn which positions belong here. It then calls
 * onCreateViewHolder to inflate the button layout with the shared listener, and onBindViewHolder
 * to push the item's text and color into the holder. A tap reports the id of the item bound last
 * to OnItemOperateListener.onClick.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ButtonUpdateItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class BottonUpdateDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * The three constants are the components of the BLUE text color; update passes them as
     * Color.rgb(104, 140, 204).
     */
    private static final int BLUE_GREEN_VALUE = 140;
    private static final int BLUE_RED_VALUE = 104;
    private static final int BULE_BLUE_VALUE = 204;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The cast requires the inflated layout's root to be a TextView; any other root throws
        // ClassCastException when the holder is created.
        return new ViewHolder((TextView) this.mInflater.inflate(R.layout.camera_newui_recycle_item_btn_update, viewGroup, false), this.mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> list, int i) {
        return list.get(i) instanceof ButtonUpdateItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> list, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((ButtonUpdateItem) list.get(i));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind, and read by the click handler, so a recycled holder reports the
         * id of the item it shows now.
         */
        ButtonUpdateItem curItem;
        OnItemOperateListener mListener;
        TextView tvButton;

        public ViewHolder(TextView textView, OnItemOperateListener onItemOperateListener) {
            super(textView);
            this.mListener = onItemOperateListener;
            this.tvButton = textView;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder viewHolder = ViewHolder.this;
                    OnItemOperateListener listener = viewHolder.mListener;
                    if (listener != null) {
                        // The id comes from the current item, not the adapter position, so the
                        // listener identifies the button even after the list reorders.
                        listener.onClick(viewHolder.curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonUpdateItem buttonUpdateItem) {
            this.curItem = buttonUpdateItem;
            // Only BLUE and BLACK set a color; any other value leaves the text color from the
            // layout or from an earlier bind of this recycled holder.
            switch (buttonUpdateItem.getColor()) {
                case BLUE:
                    this.tvButton.setTextColor(Color.rgb(BottonUpdateDelegate.BLUE_RED_VALUE, BottonUpdateDelegate.BLUE_GREEN_VALUE, BottonUpdateDelegate.BULE_BLUE_VALUE));
                    break;
                case BLACK:
                    this.tvButton.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }
            // Text is set after the color on every bind, whichever branch the switch took.
            this.tvButton.setText(buttonUpdateItem.getBtText());
        }
    }

    public BottonUpdateDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }
}
