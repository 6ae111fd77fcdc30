/*
 * Renders TitleItem entries as section headings in one of two styles chosen by the item's theme
 * value. The holder captures the inflated TextView's default colors, max lines and ellipsize once.
 * update then applies either theme 1 (larger, up to three lines, ellipsized, 16 dp margins all
 * round) or the other style (grey, smaller, default line settings, 8 dp right and bottom margins).
 * Holders are recycled between items of both styles.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

/**
 * Description：标题类型
 * <p>
 */
public class TitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public TitleItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TitleItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((TitleItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_title, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        /**
         * Values from the inflated layout, kept so a recycled view can be returned to them.
         */
        private ColorStateList defaultTextColors;
        private int defaultMaxLines;
        private TextUtils.TruncateAt defaultEllipsize;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be the TextView; if not, tvTitle stays null and update
            // returns at once.
            if (itemView instanceof TextView) {
                tvTitle = (TextView) itemView;
                defaultTextColors = tvTitle.getTextColors();
                defaultMaxLines = tvTitle.getMaxLines();
                defaultEllipsize = tvTitle.getEllipsize();
            }
        }

        public void update(TitleItem titleItem) {
            if (tvTitle == null) {
                return;
            }
            tvTitle.setText(titleItem.getTitle());
            // New params on every bind, full width and wrapping the text height, so margins from
            // an earlier bind never carry over.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the value 1 selects the larger style; every other value, 0 included, gets the
            // grey style.
            if (titleItem.getTheme() == 1) {
                // Each branch restores the inflated defaults for what the other branch changes, so
                // a recycled view keeps no settings from the other theme.
                tvTitle.setTextColor(defaultTextColors);
                // setTextSize with a plain number uses scaled pixels, so this is 15 sp.
                tvTitle.setTextSize(15);
                tvTitle.setMaxLines(3);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                // Margins are given in dp and converted by DensityUtil, in the order left, top,
                // right, bottom: 16 dp on every side here.
                layoutParams.setMargins(
                        DensityUtil.dip2px(16),
                        DensityUtil.dip2px(16),
                        DensityUtil.dip2px(16),
                        DensityUtil.dip2px(16)
                );
                tvTitle.setLayoutParams(layoutParams);
            } else {
                // A fixed grey replaces the layout's color whatever the app theme is.
                tvTitle.setTextColor(Color.parseColor("#989898"));
                // A row last bound with theme 1 would otherwise stay capped at three lines with an
                // end ellipsis.
                tvTitle.setMaxLines(defaultMaxLines);
                tvTitle.setEllipsize(defaultEllipsize);
                tvTitle.setTextSize(13);
                // Left and top stay at 16 dp while right and bottom drop to 8 dp.
                layoutParams.setMargins(
                        DensityUtil.dip2px(16),
                        DensityUtil.dip2px(16),
                        DensityUtil.dip2px(8),
                        DensityUtil.dip2px(8)
                );
                tvTitle.setLayoutParams(layoutParams);
            }
        }
    }
}
