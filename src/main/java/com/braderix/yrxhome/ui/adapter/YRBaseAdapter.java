/*
 * Generic RecyclerView adapter holding an item list and a listener of any type, giving subclasses
 * bounds-checked item lookup, row inflation and list replacement. The base bind and create methods
 * do nothing, so each subclass in this document supplies its own holders.
 */
package com.braderix.yrxhome.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivizo.base.utils.CollectionUtil;
import com.braderix.yrxhome.YRXHomeManager;

import java.util.ArrayList;
import java.util.List;

public class YRBaseAdapter<T, L, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> dataList = new ArrayList();
    public L listener;

    public T getItem(int position) {
        return !CollectionUtil.isEmpty(this.dataList) && CollectionUtil.isIndexSafe(position, this.dataList.size()) ? this.dataList.get(position) : null;
    }

    /**
     * Inflates with the application context and attachToRoot false; parent is passed so the row
     * gets layout params, and RecyclerView attaches the view itself.
     */
    public View createVHView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(YRXHomeManager.INSTANCE.getApplication()).inflate(layoutId, parent, false);
    }

    public List<T> getData() {
        return this.dataList;
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(this.dataList);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Refills the same list object rather than swapping it, so a reference taken from getData
     * stays current, then redraws every row.
     */
    public void setDataList(List<T> list) {
        if (this.dataList == null) {
            this.dataList = new ArrayList();
        }

        this.dataList.clear();
        this.dataList.addAll(CollectionUtil.safeFor(list));
        this.notifyDataSetChanged();
    }
}
