/*
 * Generic RecyclerView adapter that keeps a list of items of type T and one listener of type L.
 * View holder creation and binding are left to subclasses, and createVHView inflates a row from
 * the application context. setData, clearData and release manage the list and refresh the view.
 * After release, both the list and the listener are null until setData creates a new list.
 */
package com.braderix.yrxtuya.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.braderix.yrxtuya.YRXTuyaManager;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T, L, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> mDatasList = new ArrayList<>();
    public L mListener;

    public View createVHView(int layoutID, ViewGroup parent) {
        // attachToRoot is false so that RecyclerView attaches the row itself. Using the parent
        // only for layout params gives the row its correct sizing.
        return LayoutInflater.from(YRXTuyaManager.INSTANCE.getApplication()).inflate(layoutID, parent, false);
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        // mDatasList can be null after release, so the count goes through nullToEmptyList.
        return CollectionUtil.nullToEmptyList(mDatasList).size();
    }


    public void setListener(L listener) {
        mListener = listener;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not affect what is shown. The list is recreated if release nulled it.
     */
    public void setData(List<T> mDatas) {
        if (mDatasList == null) {
            mDatasList = new ArrayList<>();
        }
        mDatasList.clear();
        mDatasList.addAll(CollectionUtil.nullToEmptyList(mDatas));
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatasList != null) {
            mDatasList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView. getData returns null until setData is called again.
     */
    public void release() {
        if (mDatasList != null) {
            mDatasList.clear();
            mDatasList = null;
        }
        if (mListener != null) {
            mListener = null;
        }
    }

    public List<T> getData() {
        return mDatasList;
    }
}
