/*
 * Fills a RecyclerView with one row per DeviceBleInfoBean. setDataList replaces the list contents
 * and redraws every row. onCreateViewHolder inflates a row, and onBindViewHolder sets that row's
 * name and a click handler that passes the row's bean to the registered BleToothListener. The list
 * and the listener are public fields, so callers can also change them directly.
 */
package com.mivizo.bluetooth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.mivizo.base.utils.YRActivityManager;
import com.mivizo.bluetooth.bean.DeviceBleInfoBean;
import com.mivizo.bluetooth.ui.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends RecyclerView.Adapter<BluetoothDeviceAdapter.BluetoothDeviceViewHolder> {

    /**
     * Backing list. setDataList keeps this instance and replaces its contents; it creates a new
     * list only if the field was set to null.
     */
    public List<DeviceBleInfoBean> dataList = new ArrayList<>();

    public void setListener(BleToothListener listener) {
        this.listener = listener;
    }

    public BleToothListener listener;

    @NonNull
    @Override
    public BluetoothDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context from YRActivityManager rather than the parent's
        // context. attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(YRActivityManager.INSTANCE.getApplication())
                .inflate(R.layout.yrxbtuetooth_item_ble_device, parent, false);
        return new BluetoothDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BluetoothDeviceViewHolder holder, int position) {
        // Leaves the row unbound when the list is empty, so no index is read from an empty list.
        if (CollectionUtil.isEmpty(dataList)) return;
        DeviceBleInfoBean bleInfo = dataList.get(position);
        // Sets the name when one is present; otherwise the text is cleared so a recycled row does
        // not show its previous item.
        if (bleInfo.getBleDeviceBean() != null && bleInfo.getBleDeviceBean().getProductName() != null) {
            holder.nameView.setText(bleInfo.getBleDeviceBean().getProductName());
        } else {
            holder.nameView.setText("");
        }
        // A new click handler is set on every bind and captures this position's bean, so a
        // recycled row always reports its current item. With no listener set, a click does
        // nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeviceClick(bleInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.nullToEmptyList(dataList).size();
    }

    /**
     * Copies the given items into the existing list after clearing it. notifyDataSetChanged then
     * rebinds all rows, because no per-item change is computed.
     */
    public void setDataList(List<DeviceBleInfoBean> dataList) {
        if (this.dataList == null) this.dataList = new ArrayList<>();
        this.dataList.clear();
        this.dataList.addAll(CollectionUtil.nullToEmptyList(dataList));
        notifyDataSetChanged();
    }

    /**
     * Caches the two views a row needs, so binding does not search the layout again.
     */
    public class BluetoothDeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public View rootView;

        public BluetoothDeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            rootView = itemView.findViewById(R.id.root);
        }

    }


    /**
     * Receives the bean of the tapped row, exactly as it was stored in dataList.
     */
    public interface BleToothListener {
        void onDeviceClick(DeviceBleInfoBean bleInfoBean);
    }
}
