/*
 * Renders a GridListItem as one row that contains a nested, horizontally scrolling RecyclerView of
 * ThirdControlBean tiles. isForViewType claims GridListItem positions, and onCreateViewHolder
 * inflates the container and gives the ViewHolder the shared listener. onBindViewHolder reads the
 * item's sub-objects and either clears the nested list or has ViewHolder.update attach a new
 * GridItemAdapter built from them. Tile taps go from GridItemAdapter to the same listener that the
 * outer delegates use.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.GridListItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class GridListAdapterDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    /**
     * Shared by every row this delegate binds and overwritten on each bind, so it holds the
     * adapter of the last bound row only.
     */
    private GridItemAdapter itemAdapter;
    private Context mContext;

    public GridListAdapterDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Matching is by runtime type; a null element is not claimed.
        if (!(items.get(position) instanceof GridListItem)) {
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The type is checked again before the cast, so a mismatched item leaves the row
        // untouched.
        if (!(items.get(position) instanceof GridListItem)) {
            return;
        }

        GridListItem gridListItem = (GridListItem) items.get(position);
        List<ThirdControlBean> subObjects = gridListItem.getSubObjects();
        // With a null or empty list the nested grid is cleared and the bind returns early.
        if (subObjects == null || subObjects.size() == 0) {
            holder.mLayout.setAdapter(null);
            return;
        }
        // The theme id is passed through to GridItemAdapter's constructor.
        holder.update(mContext, subObjects, gridListItem.getCurThemeId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = mInflater.inflate(R.layout.camera_newui_recycle_item_grid_layout, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    /**
     * Inner rather than static so update can write the delegate's itemAdapter field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        RecyclerView mLayout;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mListener = onItemOperateListener;
            mLayout = (RecyclerView) itemView.findViewById(R.id.grid_layout);
        }

        /**
         * Each bind creates a new layout manager and adapter, so the nested list starts again from
         * its first tile whenever the row is rebound.
         */
        public void update(Context context, List<ThirdControlBean> list, int curThemeId) {

            LinearLayoutManager manager = new LinearLayoutManager(context);
            // The sub-items are laid out in one horizontally scrolling row, not in columns.
            manager.setOrientation(RecyclerView.HORIZONTAL);
            mLayout.setLayoutManager(manager);
            itemAdapter = new GridItemAdapter(context, list, mListener, curThemeId);
            mLayout.setAdapter(itemAdapter);
        }
    }
}
