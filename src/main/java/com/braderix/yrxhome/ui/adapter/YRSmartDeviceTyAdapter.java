/*
 * Lists devices in cards drawn by YRSmartDeviceTyView, showing a single add-device cell while the
 * list is empty. Binding hands each device to its card's updateView and routes card taps and the
 * card's switch callback to the shared listener, which is read only when an event fires.
 * updateDevice refreshes in place every row whose uuid matches an incoming device.
 */
package com.braderix.yrxhome.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivizo.logger.YRLog;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.braderix.yrxhome.R;
import com.braderix.yrxhome.bean.YRPlatformDevice;
import com.braderix.yrxhome.ui.adapter.listener.SmartYRNormalDeviceViewListener;
import com.braderix.yrxhome.ui.adapter.listener.YRSmartDeviceTyListener;
import com.braderix.yrxhome.widget.YRSmartDeviceTyView;

public class YRSmartDeviceTyAdapter extends YRBaseAdapter<YRPlatformDevice, YRSmartDeviceTyListener, RecyclerView.ViewHolder> {
    /**
     * Placeholder view type, distinct from the default 0 that device cards get.
     */
    public static int TYPE_ADD = 1;

    /**
     * Every entry whose uuid matches is replaced and refreshed, not just the first; an empty list
     * or a null device changes nothing.
     */
    public void updateDevice(YRPlatformDevice device) {
        if (device == null) {
        } else {
            if (CollectionUtil.isNotEmpty(this.dataList)) {
                // Any exception during the scan, such as a stored entry with a null uuid, is
                // printed and ends the scan; rows already replaced stay replaced.
                try {
                    for(int index = 0; index < this.dataList.size(); ++index) {
                        if (this.dataList.get(index).getUuid().equals(device.getUuid())) {
                            this.dataList.set(index, device);
                            this.notifyItemChanged(index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // Empty data still counts one item, the add cell; otherwise the count equals the list
        // size.
        return CollectionUtil.isEmpty(this.getData()) ? 1 : CollectionUtil.size(this.getData());
    }

    @Override
    public int getItemViewType(int position) {
        // While the list is empty every position is the add type; device rows use the inherited
        // type.
        return CollectionUtil.isEmpty(this.getData()) ? TYPE_ADD : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
        } else {
            if (holder instanceof YRSmartDeviceTyAdapter.AddCameraViewHolder) {
                YRSmartDeviceTyAdapter.AddCameraViewHolder addHolder = (YRSmartDeviceTyAdapter.AddCameraViewHolder)holder;
                // Background and label are applied on each bind, with the drawable and string
                // loaded through the views' own contexts.
                addHolder.addDeviceRoot.setBackground(ContextCompat.getDrawable(addHolder.addDeviceRoot.getContext(), R.drawable.add_smart_devices));
                addHolder.addText.setText(addHolder.addText.getContext().getString(R.string.yr_yrxhome_add_device));
                // Tapping either the cell root or its text starts the same add-device callback.
                addHolder.addDeviceRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (YRSmartDeviceTyAdapter.this.listener != null) {
                            YRSmartDeviceTyAdapter.this.listener.onAddDeviceBtnClick();
                        }

                    }
                });
                addHolder.addText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (YRSmartDeviceTyAdapter.this.listener != null) {
                            YRSmartDeviceTyAdapter.this.listener.onAddDeviceBtnClick();
                        }

                    }
                });
            } else if (holder instanceof YRSmartDeviceTyAdapter.SmartNormalDeviceVH) {
                final YRPlatformDevice device = this.getItem(position);
                // An out-of-range position gives null, and the row keeps its previous content.
                if (device == null) {
                    YRLog.INSTANCE.d("debug", "-->> debug data null position " + position);
                    return;
                }

                YRSmartDeviceTyAdapter.SmartNormalDeviceVH deviceHolder = (YRSmartDeviceTyAdapter.SmartNormalDeviceVH)holder;
                // If the layout has no card view, the row is left unbound and without listeners.
                if (deviceHolder.deviceView == null) {
                    return;
                }

                deviceHolder.deviceView.updateView(device);
                // The handler captures the device from this bind, so a recycled holder reports the
                // device it was last bound with.
                deviceHolder.deviceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (YRSmartDeviceTyAdapter.this.listener != null) {
                            YRLog.INSTANCE.d("debug", "--> debug dealOnItemClick vSmartNormalDeviceItem onClick");
                            YRSmartDeviceTyAdapter.this.listener.onItemClick(device);
                        }

                    }
                });
                deviceHolder.deviceView.setListener(new SmartYRNormalDeviceViewListener() {
                    @Override
                    public void onSwitchBtnClick(YRPlatformDevice switchedDevice, boolean checked) {
                        if (YRSmartDeviceTyAdapter.this.listener != null) {
                            YRSmartDeviceTyAdapter.this.listener.onSwitchBtnClick(switchedDevice, checked);
                        }

                    }
                });
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ADD picks the add layout; every other type gets the device card layout.
        return viewType == TYPE_ADD ? new YRSmartDeviceTyAdapter.AddCameraViewHolder(this.createVHView(R.layout.yrxhome_item_device_add, parent)) : new YRSmartDeviceTyAdapter.SmartNormalDeviceVH(this.createVHView(R.layout.yrxhome_item_smart_device_ty, parent));
    }

    /**
     * Holder for a device row; deviceView is null when the layout lacks that id, which
     * onBindViewHolder checks.
     */
    public static class SmartNormalDeviceVH extends RecyclerView.ViewHolder {
        public YRSmartDeviceTyView deviceView;

        public SmartNormalDeviceVH(View view) {
            super(view);
            this.deviceView = (YRSmartDeviceTyView)view.findViewById(R.id.vSmartNormalDeviceItem);
        }
    }

    /**
     * Holder caching the add cell's root, inner area and label views.
     */
    public static class AddCameraViewHolder extends RecyclerView.ViewHolder {
        public View addDeviceRoot;
        public View addDeviceView;
        public AppCompatTextView addText;

        public AddCameraViewHolder(View view) {
            super(view);
            this.addDeviceView = view.findViewById(R.id.addDevice);
            this.addDeviceRoot = view.findViewById(R.id.vAddDevice);
            this.addText = (AppCompatTextView)view.findViewById(R.id.btnAddDevice);
        }
    }
}
