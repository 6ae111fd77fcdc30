/*
 * Lists gateways in a RecyclerView, one row per bean of the list it was built with, which it holds
 * itself rather than a copy. Each bind writes the name and an offline label, and a tap hands the
 * gateway's id and name to the listener only when the gateway is online and a listener is set.
 */
package com.calverex.smart.activator.ui.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.databinding.ItemBottomChooseDialogBinding;
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;

import java.util.List;

/** The gateways of the gateway choice: each row its name, an offline one marked so and not chosen. */
public class BottomChooseGatewayAdatper extends RecyclerView.Adapter<BottomChooseGatewayAdatper.Holder> {
    private final Context context;
    private final List<DeviceGatewayBean> gateways;
    /**
     * Null until set; a tap then does nothing.
     */
    private BottomChooseGatewayDialog.GatewayChooseListener listener;

    public BottomChooseGatewayAdatper(Context context, List<DeviceGatewayBean> gateways) {
        this.context = context;
        this.gateways = gateways;
    }

    public void setOnItemClickListener(BottomChooseGatewayDialog.GatewayChooseListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemBottomChooseDialogBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceGatewayBean gateway = gateways.get(position);
        holder.binding.tvTitle.setText(gateway.getDevName());
        // Writes an empty status for online rows instead of skipping, since a recycled holder
        // would otherwise keep an earlier offline row's label.
        holder.binding.tvStatus.setText(gateway.isOnline() ? "" : context.getString(R.string.thing_smart_scene_device_offline));
        // The bean's online flag and the listener are read when tapped, not when bound, so a
        // listener set after binding still receives the tap.
        holder.itemView.setOnClickListener(v -> {
            if (gateway.isOnline() && listener != null) listener.onGatewayChoose(gateway.getDevId(), gateway.getDevName());
        });
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemBottomChooseDialogBinding binding;

        Holder(ItemBottomChooseDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
