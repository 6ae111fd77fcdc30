/*
 * Renders ButtonMessageItem rows with a title, a subtitle and a tappable status view. The delegate
 * keeps the Context given to its constructor and passes it to every bind, where it is used to load
 * the arrow drawable. The holder has two click paths. Tapping the status view sends onChecked(id,
 * true), but only while the item is OFF. Tapping the row sends onClick(id), but only when the item
 * is clickable. Both paths read the item stored by the latest update, so before the first bind
 * neither one fires.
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
import com.calverex.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ButtonMessageDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Held for the delegate's lifetime so each bind can load the arrow resource.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> list, int i) {
        return list.get(i) instanceof ButtonMessageItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> list, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update(this.mContext, (ButtonMessageItem) list.get(i));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The clickable message layout must contain the status, title and subtitle ids that the
        // holder looks up.
        return new ViewHolder(this.mInflater.inflate(R.layout.camera_newui_recycle_item_message_clickable, viewGroup, false), this.mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first update; both click handlers test it before using it.
         */
        private ButtonMessageItem mbtnMessageitem;
        private OnItemOperateListener mOnItemOperateListener;
        TextView mIvCheck;
        TextView mTvSubTitle;
        TextView mTvTitle;

        public ViewHolder(View view, OnItemOperateListener onItemOperateListener) {
            super(view);
            this.mOnItemOperateListener = onItemOperateListener;
            this.mIvCheck = (TextView) view.findViewById(R.id.menu_tv_status);
            this.mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            this.mTvSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);
            // The status view has its own listener, so taps on it are handled here and do not
            // reach the row's onClick.
            this.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: an item bound with status ON or NONE produces no callback. OFF
                    // sends true, so this view can switch an item on but never off, and the shown
                    // state changes only when the adapter rebinds with an updated item.
                    if (ViewHolder.this.mbtnMessageitem != null && ViewHolder.this.mOnItemOperateListener != null && ViewHolder.this.mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CHECK_STATUS.OFF) {
                        ViewHolder.this.mOnItemOperateListener.onChecked(ViewHolder.this.mbtnMessageitem.getId(), true);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isClickable gates the row callback, the same flag that, together with
                    // isShowArrow, decides whether update shows the arrow.
                    if (ViewHolder.this.mbtnMessageitem != null && ViewHolder.this.mbtnMessageitem.isClickable() && ViewHolder.this.mOnItemOperateListener != null) {
                        ViewHolder.this.mOnItemOperateListener.onClick(ViewHolder.this.mbtnMessageitem.getId());
                    }
                }
            });
        }

        public void update(Context context, ButtonMessageItem buttonMessageItem) {
            this.mbtnMessageitem = buttonMessageItem;
            // The arrow needs both flags. The else branch clears the drawable so a recycled holder
            // does not keep an earlier item's arrow.
            if (buttonMessageItem.isClickable() && this.mbtnMessageitem.isShowArrow()) {
                this.mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more), null);
            } else {
                this.mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // NONE removes the status view from layout, while OFF shows it unselected so it
            // can be tapped.
            switch (buttonMessageItem.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(this.mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(this.mIvCheck);
                    // Selected is set for ON and cleared for OFF.
                    this.mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.setViewVisible(this.mIvCheck);
                    this.mIvCheck.setSelected(false);
                    break;
            }
            // Title and subtitle are set on every bind, so a recycled holder always shows the
            // current item's text.
            this.mTvTitle.setText(buttonMessageItem.getTitle());
            this.mTvSubTitle.setText(buttonMessageItem.getSubTitle());
        }
    }

    public ButtonMessageDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }
}
