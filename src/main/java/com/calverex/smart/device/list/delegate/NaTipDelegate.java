/*
 * Abstract base for the list's tip rows: subclasses supply a layout through getLayoutResId and a
 * data type through provideDataType, and by default each row is inflated into a plain holder and
 * bound with nothing. Subclasses override onCreateViewHolder to attach controller-driven listeners
 * and onBindViewHolder to read the item.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.delegate.BaseDelegate;

import java.util.List;

public abstract class NaTipDelegate extends BaseDelegate {

    public NaTipDelegate(Context context) {
        super(context);
    }

    public abstract int getLayoutResId();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Left empty so static tips need no bind code of their own.
     */
    @Override
    public void onBindViewHolder(@NonNull List<? extends IHomeUIItem> list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
