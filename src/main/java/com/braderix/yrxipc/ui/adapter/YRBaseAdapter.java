/*
 * A generic RecyclerView adapter base that keeps its own item list and a loosely typed listener
 * for subclasses. The item count follows that list, and subclasses create and bind view holders,
 * inflating rows with createVHView.
 */
package com.braderix.yrxipc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.braderix.yrxipc.YRXIPCManager;

import java.util.ArrayList;
import java.util.List;

public class YRBaseAdapter<T,L,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List dataList = new ArrayList();
    public Object listener;

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list. It
     * recreates the list if the public field was set to null, then triggers a full redraw.
     */
    public void setDataList(List dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList();
        }
        this.dataList.clear();
        this.dataList.addAll(CollectionUtil.nullToEmptyList(dataList));
        notifyDataSetChanged();
    }

    /**
     * Inflates with the manager's context and attachToRoot false, so RecyclerView attaches the row
     * itself.
     */
    public View createVHView(int layout, ViewGroup parent){
        return LayoutInflater.from(YRXIPCManager.INSTANCE.getContext()).inflate(layout, parent, false);
    }

    public List getData(){
        return dataList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(dataList);
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
