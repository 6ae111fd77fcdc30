/*
 * Generic RecyclerView adapter base that holds the item list and one listener of a caller-chosen
 * type for subclasses to bind. setData replaces the list contents and refreshes every row, and
 * clearData empties the list. release drops both the list and the listener, and a later setData
 * builds a fresh list so the adapter can be reused. Subclasses override onCreateViewHolder and
 * onBindViewHolder and inflate rows through createVHView.
 */
package com.braderix.yrxtuya.router.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.braderix.yrxtuya.YRXTuyaManager;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T, L, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> mDatasList = new ArrayList<>();
    public L mListener;

    /**
     * Clear List
     */
    public void clearData() {
        if (null != mDatasList) {
            mDatasList.clear();
        }
        // Refreshes all rows even when the list was already null, so any visible rows are redrawn.
        notifyDataSetChanged();
    }

    /**
     * Release data
     */
    public void release() {
        if (null != mDatasList) {
            mDatasList.clear();
            mDatasList = null;
        }
        if (null != mListener) {
            mListener = null;
        }
    }

    public void setData(List<T> datas) {
        if (null != mDatasList) {
            mDatasList.clear();
        } else {
            mDatasList = new ArrayList<>();
        }
        mDatasList.addAll(CollectionUtil.nullToEmptyList(datas));
        notifyDataSetChanged();
    }

    public void setListener(L listener) {
        this.mListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The base version creates no holder; a subclass such as RouterConfigureLinkAdapter
        // overrides it.
        return null;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.nullToEmptyList(mDatasList).size();
    }

    public View createVHView(int resId, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row its layout params, but
        // RecyclerView attaches the view itself.
        return LayoutInflater.from(YRXTuyaManager.INSTANCE.getApplication()).inflate(resId, parent, false);
    }

    public List<T> getData() {
        return mDatasList;
    }
}
