/*
 * Generic RecyclerView adapter base that holds a list of T and an untyped listener. Subclasses
 * supply holder creation and binding, and setData replaces the list and redraws it. release
 * empties the list and drops both the list and the listener, and a later setData call allocates a
 * new list.
 */
package com.braderix.appcore.widget.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.braderix.appcore.base.AppCoreManager;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T, L, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> data = new ArrayList<>();
    public Object listener;

    @Override
    public int getItemCount() {
        return CollectionUtil.size(data);
    }

    public void release() {
        if (data != null) {
            data.clear();
            data = null;
        }

        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Returns null, so a subclass that is displayed has to create its own holders.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    public View createVHView(int layout, @NonNull ViewGroup parent) {
        // Inflates with the application context and attachToRoot false. The parent's layout params
        // still apply, and RecyclerView does the attaching itself.
        return LayoutInflater.from(AppCoreManager.INSTANCE.getApplication()).inflate(layout, parent, false);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<T> data) {
        // Recreates the list after release() has set it to null.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }

        this.data.clear();
        this.data.addAll(CollectionUtil.nullToEmptyList(data));
        notifyDataSetChanged();
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
