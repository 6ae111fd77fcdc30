/*
 * Shows a static tip row for HomeUIGHATip items from the homepage_item_gha_tip layout. Binding is
 * left to NaTipDelegate's empty onBindViewHolder, so the row has no data-dependent content and its
 * holder only keeps the inflated view.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIGHATip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class NaGHADevTipDelegate extends NaTipDelegate {

    public NaGHADevTipDelegate(Context context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_gha_tip;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = getLayoutInflater().inflate(getLayoutResId(), parent,false);
        return new ViewHolder(itemView);
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIGHATip.class;
    }

    /**
     * The holder looks up no child views, so nothing beyond the root view is kept per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
