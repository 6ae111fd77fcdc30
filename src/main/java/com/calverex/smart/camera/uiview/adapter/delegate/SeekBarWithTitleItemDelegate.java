/*
 * Binds SeekBarWithTitleItem entries to a CameraSeekBarWithTitleLayout that shows a title, a
 * subtitle, a range and the current value as text. update copies the item's fields into the layout
 * and remembers the item and its unit. The seek listener set in the ViewHolder constructor uses
 * that shared state to relabel the value as progress changes and to report progress through
 * OnItemOperateListener. The label is either the raw progress followed by the unit or, when the
 * item supplies a values list, the entry at the progress index.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SeekBarWithTitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarWithTitleItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SeekBarWithTitleItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((SeekBarWithTitleItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_with_title, viewGroup, false), mOnItemOperateListener);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        CameraSeekBarWithTitleLayout mSeekBar;
        SeekBarWithTitleItem mItem;
        OnItemOperateListener mOnItemOperateListener;
        /**
         * Suffix for numeric labels. It starts empty, so a label produced before the first update
         * carries no unit, and every update replaces it.
         */
        String mUnit = "";

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mSeekBar = itemView.findViewById(R.id.camera_seekbar_with_title);
            mSeekBar.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                // This callback only relabels; nothing is reported to the listener from here.
                @Override
                public void onSeekProgress(View v, int progress) {
                    // Label rule, repeated in both callbacks and in update: progress 3 with unit
                    // "%" shows "3%", but with values ["Low","Mid","High"] progress 1 shows "Mid".
                    // A progress outside 0..size-1, or an empty or null list, falls back to the
                    // numeric text.
                    String currentText = progress + mUnit;
                    if (mItem != null && mItem.getValues() != null && mItem.getValues().size() > 0 && progress >= 0 && progress < mItem.getValues().size()) {
                        currentText = mItem.getValues().get(progress);
                    }
                    mSeekBar.setShowProgress(currentText);
                }


                // Besides relabelling, this callback forwards the progress with the bound item's
                // id. Before the first update mItem is null and nothing is reported.
                @Override
                public void onSeekProgressListener(View v, int progress) {
                    String currentText = progress + mUnit;
                    if (mItem != null && mItem.getValues() != null && mItem.getValues().size() > 0 && progress >= 0 && progress < mItem.getValues().size()) {
                        currentText = mItem.getValues().get(progress);
                    }
                    mSeekBar.setShowProgress(currentText);
                    if(mItem != null) {
                        mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                    }
                }
            });
            // The title color comes from a theme attribute; resolveAttribute with resolveRefs true
            // follows references so typedValue.data holds the final value. If an exception is
            // thrown it is only printed, and the layout keeps its own title color.
            try {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = itemView.getContext().getTheme();
                theme.resolveAttribute(R.attr.camera_panelmore_item_title_text_color, typedValue, true);
                mSeekBar.setTitleColor(typedValue.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void update(SeekBarWithTitleItem seekBarItem) {
            mItem = seekBarItem;
            // The item's progress is read once and used both for the bar and for the label built
            // below.
            int progress = mItem.getProgress();
            mSeekBar.setTitle(mItem.getTitle());
            mSeekBar.setSubTitle(mItem.getSubTitle());
            mUnit = TextUtils.isEmpty(mItem.getUnit()) ? "" : mItem.getUnit();
            // Both branches give the layout the item's min and max; only showMaxMin also receives
            // the unit.
            if(mItem.isShowMaxMin()){
                mSeekBar.showMaxMin(mItem.getMin(),mItem.getMax(),mUnit);
            }else {
                mSeekBar.setProgressLimit(mItem.getMin(), mItem.getMax());
            }
            mSeekBar.setProgressStep(mItem.getStep());
            // Step and range are applied before the progress, so the value lands in this item's
            // configuration and not in the one left by a previous bind of this holder.
            mSeekBar.setProgress(progress);
            String currentText = progress + mUnit;
            // Same label rule as the seek callbacks, without the null check on mItem because it
            // was assigned at the top of this method.
            if (mItem.getValues() != null && mItem.getValues().size() > 0 && progress >= 0 && progress < mItem.getValues().size()) {
                currentText = mItem.getValues().get(progress);
            }

            mSeekBar.setShowProgress(currentText);
        }
    }
}
