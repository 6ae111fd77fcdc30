/*
 * Lists hub devices as simple cells that show the device name, with the cell's selected state set
 * while the device is online. Tapping a cell reports its position and device to the listener.
 * There is no placeholder cell, so an empty list shows nothing.
 */
package com.braderix.yrxhome.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivizo.logger.YRLog;
import com.braderix.yrxhome.R;
import com.braderix.yrxhome.bean.YRPlatformDevice;
import com.braderix.yrxhome.ui.adapter.listener.YRSmartDeviceHubListener;

public class YRSmartDeviceHubAdapter extends YRBaseAdapter<YRPlatformDevice, YRSmartDeviceHubListener, RecyclerView.ViewHolder> {
    public String tag = YRSmartDeviceHubAdapter.class.getSimpleName();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
        } else {
            YRLog.INSTANCE.d(this.tag, "-->> debug SmartNormalDeviceVH ");
            // A position outside the list gives null, and the cell is left untouched.
            final YRPlatformDevice device = this.getItem(position);
            if (device == null) {
                YRLog.INSTANCE.i(this.tag, "-->> debug data null position " + position);
            } else {
                // The cast holds because onCreateViewHolder only ever creates HubViewHolder.
                YRSmartDeviceHubAdapter.HubViewHolder hubHolder = (YRSmartDeviceHubAdapter.HubViewHolder)holder;
                boolean online;
                if (device.getOnline()) {
                    online = true;
                } else {
                    online = false;
                }

                hubHolder.nameView.setText(device.getName());
                // Online hubs get the selected state and offline ones lose it, which also resets
                // the state on a recycled cell.
                hubHolder.rootView.setSelected(online);
                hubHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (YRSmartDeviceHubAdapter.this.listener != null) {
                            // Reports the position captured when this cell was bound.
                            YRSmartDeviceHubAdapter.this.listener.onItemClick(position, device);
                        }

                    }
                });
            }
        }
    }

    public void setHubListener(YRSmartDeviceHubListener listener) {
        super.setListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YRSmartDeviceHubAdapter.HubViewHolder(this.createVHView(R.layout.yrxhome_item_hub_home, parent));
    }

    /**
     * Holds the cell's root and name views, looked up once from the item layout.
     */
    public static class HubViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View rootView;

        public HubViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.root);
            this.nameView = (TextView)view.findViewById(R.id.tvName);
        }
    }
}
