/*
 * Shows a fixed tip row for HomeUIDeviceLocalTip items from the homepage_item_localdevice layout.
 * It inflates into its own holder that keeps no child views, and binding stays the empty one from
 * NaTipDelegate, so nothing in the row is set per item.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIDeviceLocalTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class NaLocalDevicesTipDelegate extends NaTipDelegate {

    public NaLocalDevicesTipDelegate(Context context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_localdevice;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent is passed so
        // the root's layout params are resolved.
        View itemView = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        return new ViewHolder(itemView);
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIDeviceLocalTip.class;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
