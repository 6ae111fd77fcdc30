/*
 * Renders the empty-home placeholder row of the device list for HomeUIEmpty items. The view holder
 * wires the add-device button once, at creation: a tap records a stat event tagged
 * position=mainButton and then calls the controller's onAddDeviceClick(true). Each bind resets the
 * tip text and shows the add button only when the item reports an admin.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.device.list.util.StatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaEmptyTipDelegate extends NaTipDelegate {

    public NaEmptyTipDelegate(Context context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_empty;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The controller from the base delegate is handed to the holder so its click handler can
        // reach it without going back through the delegate.
        View itemView = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        return new ViewHolder(itemView, getController());
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIEmpty.class;
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends IHomeUIItem> list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The button is made visible first and the admin check below decides its final state; the
        // second setText replaces the first, so the text shown is thing_home_empty_tip.
        viewHolder.tvAddDevice.setVisibility(View.VISIBLE);
        viewHolder.tvNoDevices.setText(com.calverex.smart.scene.business.R.string.thing_home_tip_add_device);
        viewHolder.tvNoDevices.setText(R.string.thing_home_empty_tip);
        // The cast assumes the adapter routes only HomeUIEmpty rows here, as provideDataType
        // declares.
        HomeUIEmpty empty = (HomeUIEmpty) list.get(position);
        if (empty.isAdmin()) {
            viewHolder.tvAddDevice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAddDevice.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvAddDevice;
        private TextView tvNoDevices;

        public ViewHolder(View itemView, IDeviceListController controller) {
            super(itemView);
            tvAddDevice = itemView.findViewById(R.id.tv_add_device);
            tvNoDevices = itemView.findViewById(R.id.tv_no_devices);
            tvAddDevice.setOnClickListener(v -> {
                Map<String, String> p = new HashMap<>(1);
                p.put("position", "mainButton");
                StatUtil.setStatEvent("thing_wrl0uveuc6x1wnpldbkt08u2nu7b0mwr", p);
                controller.onAddDeviceClick(true);
            });
        }
    }
}
