/*
 * Base for list adapters that keep the item list, the row layout id and an inflater made from the
 * context; subclasses create and bind the rows.
 */
package com.calverex.smart.uispecs.component.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter over a list of items, each row inflated from one layout. */
public abstract class BaseArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mResource;
    /**
     * Held by reference, as passed in.
     */
    protected List<T> mData;

    public BaseArrayAdapter(Context context, int resource, List<T> objects) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mData = objects;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
