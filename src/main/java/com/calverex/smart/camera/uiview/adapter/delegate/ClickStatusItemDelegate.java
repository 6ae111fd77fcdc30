/*
 * Renders CheckClickItem rows with a title, a subtitle, a status image, and optionally a subtitle
 * that copies on long press. The delegate stores the constructor's Context and passes it to every
 * bind. There it loads the arrow drawable and is captured by the long-press listener. The status
 * image sends onChecked(id, true) only while the item is OFF, and the row sends onClick(id) only
 * for clickable items. Both paths read the item from the latest update.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Kept for the delegate's lifetime and passed into each bind, where it loads resources and
     * reaches the clipboard service.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> list, int i) {
        return list.get(i) instanceof CheckClickItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> list, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update(this.mContext, (CheckClickItem) list.get(i));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.mInflater.inflate(R.layout.camera_newui_recycle_item_checkable_clickable, viewGroup, false), this.mOnItemOperateListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first bind; both click handlers check it before use.
         */
        private CheckClickItem mCheckClickItem;
        private OnItemOperateListener mOnItemOperateListener;
        ImageView mIvCheck;
        TextView mTvSubTitle;
        TextView mTvTitle;

        public ViewHolder(View view, OnItemOperateListener onItemOperateListener) {
            super(view);
            this.mOnItemOperateListener = onItemOperateListener;
            this.mIvCheck = (ImageView) view.findViewById(R.id.iv_checked);
            this.mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            this.mTvSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);
            // The image has its own listener, so a tap on it is handled here and not by the row's
            // onClick.
            this.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: status ON or NONE produces no callback. Only OFF sends true, so the
                    // image can turn the status on but not off, and it changes only when the
                    // adapter rebinds.
                    if (ViewHolder.this.mCheckClickItem != null && ViewHolder.this.mOnItemOperateListener != null && ViewHolder.this.mCheckClickItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.OFF) {
                        ViewHolder.this.mOnItemOperateListener.onChecked(ViewHolder.this.mCheckClickItem.getId(), true);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isClickable gates only the row callback; an unclickable item in state OFF
                    // still responds to taps on its image.
                    if (ViewHolder.this.mCheckClickItem != null && ViewHolder.this.mCheckClickItem.isClickable() && ViewHolder.this.mOnItemOperateListener != null) {
                        ViewHolder.this.mOnItemOperateListener.onClick(ViewHolder.this.mCheckClickItem.getId());
                    }
                }
            });
        }

        public void update(final Context context, final CheckClickItem checkClickItem) {
            this.mCheckClickItem = checkClickItem;
            // The arrow needs both isClickable and isShowArrow. Clearing it in the else branch
            // stops a recycled holder from keeping an earlier item's arrow.
            if (checkClickItem.isClickable() && checkClickItem.isShowArrow()) {
                this.mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more), null);
            } else {
                this.mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // NONE removes the image from the layout, and ON shows it selected.
            switch (checkClickItem.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(this.mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(this.mIvCheck);
                    this.mIvCheck.setSelected(true);
                    break;
                // As in ButtonMessageDelegate, OFF stays visible and is explicitly deselected, so
                // the image can be tapped to turn it on.
                case OFF:
                    ViewUtils.setViewVisible(this.mIvCheck);
                    this.mIvCheck.setSelected(false);
                    break;
            }
            // Title and subtitle are set on every bind, so a recycled holder shows only the
            // current item's text.
            this.mTvTitle.setText(checkClickItem.getTitle());
            this.mTvSubTitle.setText(checkClickItem.getSubTitle());
            // The long-press listener is set for selectable items and cleared otherwise, so a
            // recycled holder does not copy text for a later item; the listener captures this call's
            // context and item.
            if (checkClickItem.isTextIsSelectable()) {
                // Long press copies the subtitle to the clipboard
                this.mTvSubTitle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (checkClickItem == null) {
                            return false;
                        }
                        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, checkClickItem.getSubTitle()));
                        // The toast uses the Context captured from the bind. The clipboard entry
                        // has a null label and the subtitle as its plain text.
                        CameraToastUtil.showToast(context, R.string.thing_copied);
                        // Returning false reports the long press as not consumed, so the view's
                        // own long-click handling can still run after the copy.
                        return false;
                    }
                });
            } else {
                this.mTvSubTitle.setOnLongClickListener(null);
            }
        }
    }

    /**
     * All three fields are set once here and shared by every holder this delegate creates and
     * binds.
     */
    public ClickStatusItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }
}
