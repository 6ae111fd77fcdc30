/*
 * Shows SwitchWithSubItem entries as a switch row with a title and a subtitle, forwarding user
 * toggles to OnItemOperateListener.onSwitched with the item's id. The adapter routes items here by
 * type, and onCreateViewHolder inflates the row and wires the listener once per holder. Each bind
 * through update refreshes the item reference and both texts, and sets the switch without firing
 * its listener.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

public class SwitchWithSubTitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchWithSubTitleItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchWithSubItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((SwitchWithSubItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_switch_sub_title, viewGroup, false), mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubTitle;
        SwitchButton mSwitchButton;
        /**
         * Replaced on every bind; the switch listener reads the id from whichever item the holder
         * currently shows.
         */
        SwitchWithSubItem mSwitchItem;
        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(final View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            // Registered once per holder, so the same listener serves every item the recycled
            // holder later displays.
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Nothing is reported when no listener was given or no item has been bound
                    // yet.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }
            });
        }

        public void update(SwitchWithSubItem switchItem) {
            mSwitchItem = switchItem;
            // Sets the state without invoking onCheckedChanged, so a bind never looks like a user
            // toggle; SwitchItemDelegate uses the setCheckedImmediatelyNoEvent variant instead.
            mSwitchButton.setCheckedNoEvent(switchItem.isOpen());
            mTvTitle.setText(switchItem.getTitle());
            // The subtitle view's visibility is never changed here, so an empty subtitle leaves
            // the view in place.
            mTvSubTitle.setText(switchItem.getSubTitle());
        }
    }
}
