/*
 * Lists gateway devices as rows, each showing an icon loaded from the DeviceBean's icon URL and
 * the device name. A tapped row's device is passed to the listener given at construction. The
 * devices are held in the adapter's own ArrayList, which updateDeviceList fills and getDevice and
 * the binding code read.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SwipeIpcGatewayAdapter extends RecyclerView.Adapter<SwipeIpcGatewayAdapter.SwipeViewHolder> {

    private final LayoutInflater mInflater;
    private final ArrayList<DeviceBean> dataList = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(DeviceBean deviceBean);
    }

    public static class SwipeViewHolder extends RecyclerView.ViewHolder {
        private final DecryptImageView mIconIv;
        private final TextView mLeftView;

        public SwipeViewHolder(@NonNull View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.iv_icon);
            mLeftView = itemView.findViewById(R.id.tv_title);
        }
    }

    public SwipeIpcGatewayAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns null for any position outside the list, so callers may pass positions that could be
     * stale.
     */
    public DeviceBean getDevice(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /**
     * Replaces the contents without any notify call, so rows on screen change only when the
     * adapter is notified afterwards.
     */
    public void updateDeviceList(List<DeviceBean> list) {
        dataList.clear();
        dataList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeViewHolder holder, int position) {
        DeviceBean deviceBean = dataList.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (deviceBean == null) {
            return;
        }

        String iconUrl = deviceBean.iconUrl;
        holder.mIconIv.setImageURI(iconUrl);
        holder.mLeftView.setText(deviceBean.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Passes the device captured at bind time, not whatever device sits at the
                    // row's current position.
                    mOnItemClickListener.onItemClick(deviceBean);
                }
            }
        });
    }

    @NonNull
    @Override
    public SwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets layout params suited
        // to the RecyclerView.
        return new SwipeViewHolder(mInflater.inflate(R.layout.camera_gateway_sublist_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
