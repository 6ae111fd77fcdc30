/*
 * Shows SwitchItem entries as rows with a title, an on/off SwitchButton and an alert icon, and
 * reports user toggles through OnItemOperateListener. update copies the item's state into the
 * views without firing the change listener, so binding is not reported as a toggle. The alert icon
 * is visible only when the item says it is not synchronized, and tapping it shows a toast with a
 * fixed reminder string.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

/**
 * Description：Switch类型单视图
 * <p>
 */
public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((SwitchItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_switch, viewGroup, false), mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        ImageView mAlertView;
        SwitchButton mSwitchButton;
        /**
         * Item from the latest update; the switch listener reads its id when reporting a toggle.
         */
        SwitchItem mSwitchItem;
        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(final View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            mAlertView = itemView.findViewById(R.id.menu_list_title_alert);
            // The toast text is the same string resource for every row and does not depend on the
            // bound item.
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraToastUtil.showToast(v.getContext(), v.getResources().getString(R.string.ipc_wake_up_reminder));
                }
            });

            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both checks keep a toggle from being reported when no listener was given or
                    // before any item has been bound.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }
            });
        }

        public void update(SwitchItem switchItem) {
            mSwitchItem = switchItem;
            // Sets the switch to the item's state without calling onCheckedChanged, so a bind
            // never echoes the stored state back as a user change. SwitchWithSubTitleItemDelegate
            // uses setCheckedNoEvent for the same purpose.
            mSwitchButton.setCheckedImmediatelyNoEvent(switchItem.isOpen());
            mTvTitle.setText(switchItem.getTitle());
            // Visibility is set both ways on every bind, so a recycled row never keeps the icon
            // from a previous item; GONE also frees the icon's space.
            mAlertView.setVisibility(switchItem.isNotSynchronized() ? View.VISIBLE : View.GONE);
        }
    }
}
