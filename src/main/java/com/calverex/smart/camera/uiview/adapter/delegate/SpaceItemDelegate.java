/*
 * Supplies blank spacer rows for SpaceItem entries, with each row's height taken from its item.
 * onBindViewHolder converts the item's height from dp to pixels through DensityUtil and writes it
 * into the row's existing layout params; the holder keeps no state of its own.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SpaceItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public SpaceItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SpaceItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        IDisplayableItem item = items.get(position);
        // Only SpaceItem entries are sized; any other item leaves the row as it is.
        if(item instanceof SpaceItem){
            int height = ((SpaceItem) item).getSpaceHeight();
            // A height of zero or less changes nothing, so the row keeps its inflated height or,
            // when recycled, the height from its last positive bind.
            if(height > 0){
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // The item's height is treated as dp and converted to pixels before it is stored.
                layoutParams.height = DensityUtil.dip2px(height);
                // Reassigning the params is what requests a new layout, so the changed height
                // takes effect on screen.
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_space, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
