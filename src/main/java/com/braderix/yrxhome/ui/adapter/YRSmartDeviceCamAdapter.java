/*
 * Feeds camera devices into a RecyclerView: an empty list shows one add-device cell, otherwise
 * there is one device card per entry. Binding pushes each device into its card view and wires the
 * card's buttons, sleep switch and light icon to the shared listener, passing that device along.
 * Each handler reads the listener only when the event fires, so it may be set before or after
 * binding. updateDevice swaps in a new copy of a device matched by uuid and refreshes only that
 * row.
 */
package com.braderix.yrxhome.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivizo.logger.YRLog;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.braderix.mergelib.switchbutton.SwitchButton;
import com.braderix.yrxhome.R;
import com.braderix.yrxhome.bean.YRPlatformDevice;
import com.braderix.yrxhome.helper.YRPlatformExtraHelper;
import com.braderix.yrxhome.ui.adapter.listener.YRSmartDeviceCamListener;
import com.braderix.yrxhome.widget.SmartNormalCamDeviceViewListener;
import com.braderix.yrxhome.widget.YRSmartDeviceCamView;

public class YRSmartDeviceCamAdapter extends YRBaseAdapter<YRPlatformDevice, YRSmartDeviceCamListener, RecyclerView.ViewHolder> {
    /**
     * View type of the placeholder cell; it differs from the 0 that RecyclerView's default
     * getItemViewType returns, and onCreateViewHolder relies on that to pick between the two
     * layouts.
     */
    public static int TYPE_ADD = 1;
    public String tag = YRSmartDeviceCamAdapter.class.getSimpleName();

    /**
     * Replaces the first entry whose uuid equals the given device's and refreshes that row alone;
     * a null device, or no match, changes nothing.
     */
    public void updateDevice(YRPlatformDevice device) {
        if (device == null) {
        } else {
            int index = 0;

            int foundIndex;
            while(true) {
                if (index >= this.dataList.size()) {
                    // -1 marks "not found", so the range check below skips the update.
                    foundIndex = -1;
                    break;
                }

                if (device.getUuid().equals(this.dataList.get(index).getUuid())) {
                    foundIndex = index;
                    break;
                }

                ++index;
            }

            if (foundIndex >= 0 && foundIndex < this.dataList.size()) {
                this.dataList.set(foundIndex, device);
                this.notifyItemChanged(foundIndex);
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so that the placeholder cell is shown; 0 devices
        // gives 1 row, 3 devices give 3.
        return CollectionUtil.isEmpty(this.getData()) ? 1 : CollectionUtil.size(this.getData());
    }

    @Override
    public int getItemViewType(int position) {
        // While the list is empty every position is the add cell; otherwise the inherited type, 0,
        // selects a device card.
        return CollectionUtil.isEmpty(this.getData()) ? TYPE_ADD : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
        } else if (holder instanceof YRSmartDeviceCamAdapter.AddCameraViewHolder) {
            YRSmartDeviceCamAdapter.AddCameraViewHolder addHolder = (YRSmartDeviceCamAdapter.AddCameraViewHolder)holder;
            addHolder.addDeviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRSmartDeviceCamAdapter.this.listener.onAddDeviceBtnClick();
                    }

                }
            });
            addHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRSmartDeviceCamAdapter.this.listener.onAddDeviceBtnClick();
                    }

                }
            });
        } else if (holder instanceof YRSmartDeviceCamAdapter.SmartNormalDeviceVH) {
            YRLog.INSTANCE.d(this.tag, "-->> debug SmartNormalDeviceVH ");
            // getItem returns null for a position outside the list, and the card then keeps
            // whatever it showed before.
            YRPlatformDevice device = this.getItem(position);
            if (device == null) {
                YRLog.INSTANCE.i(this.tag, "-->> debug data null position " + position);
                return;
            }

            YRLog.INSTANCE.i(this.tag, "-->> debug data : " + device.toString() + " position " + position);
            YRSmartDeviceCamAdapter.SmartNormalDeviceVH deviceHolder = (YRSmartDeviceCamAdapter.SmartNormalDeviceVH)holder;
            // The device is bound before the listeners are set, and each handler captures this
            // device, so taps report the device from the holder's latest bind.
            deviceHolder.deviceView.bindDevice(device);
            deviceHolder.deviceView.setListener(new SmartNormalCamDeviceViewListener() {
                @Override
                public void onDeviceSelected(YRPlatformDevice selectedDevice) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRSmartDeviceCamAdapter.this.listener.onGotoDetectClick(device);
                    }

                }
            });
            deviceHolder.deviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRLog.INSTANCE.i(YRSmartDeviceCamAdapter.this.tag, "--> debug dealOnItemClick vSmartNormalDeviceItem onClick");
                        YRSmartDeviceCamAdapter.this.listener.onItemClick(device);
                    }

                }
            });
            // Learn-more, history and the 4G charge query each forward the same captured device to
            // their own listener method.
            deviceHolder.learnMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRLog.INSTANCE.i(YRSmartDeviceCamAdapter.this.tag, "--> debug dealOnItemClick vSmartNormalDeviceItem onClick");
                        YRSmartDeviceCamAdapter.this.listener.onLinearMoreBtnClick(device);
                    }

                }
            });
            deviceHolder.historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRLog.INSTANCE.i(YRSmartDeviceCamAdapter.this.tag, "--> debug dealOnItemClick vSmartNormalDeviceItem onClick");
                        YRSmartDeviceCamAdapter.this.listener.onHistoryViewBtnClick(device);
                    }

                }
            });
            deviceHolder.deviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRLog.INSTANCE.i(YRSmartDeviceCamAdapter.this.tag, "--> debug dealOnItemClick vSmartNormalDeviceItem onClick");
                        YRSmartDeviceCamAdapter.this.listener.onItemClick(device);
                    }

                }
            });
            // The sleep switch reports its new checked state together with the device.
            deviceHolder.sleepSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean checked) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRLog.INSTANCE.i(YRSmartDeviceCamAdapter.this.tag, "-->> debug dealOnItemClick vSmartNormalDeviceItem onSwitchBtnClick CamDevice");
                        YRSmartDeviceCamAdapter.this.listener.onSwitchBtnClick(device, checked);
                    }

                }
            });
            deviceHolder.lightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRLog.INSTANCE.i(YRSmartDeviceCamAdapter.this.tag, "-->> debug dealOnItemClick vSmartNormalDeviceItem ivLightSwitch CamDevice");
                        // The new light state is the opposite of what the device currently
                        // reports; the card is updated at once, before the listener is told, so
                        // the icon changes without waiting for a data refresh.
                        boolean lightOn = !YRPlatformExtraHelper.INSTANCE.isLightSwitchOn(device);
                        deviceHolder.deviceView.setLightSwitch(lightOn);
                        YRSmartDeviceCamAdapter.this.listener.onLightSwitchBtnClick(device, lightOn);
                    }

                }
            });
            deviceHolder.chargeQueryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YRSmartDeviceCamAdapter.this.listener != null) {
                        YRSmartDeviceCamAdapter.this.listener.on4gChargeQueryClick(device);
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout by view type: the add layout for TYPE_ADD, the camera card for any
        // other type.
        return viewType == TYPE_ADD ? new YRSmartDeviceCamAdapter.AddCameraViewHolder(this.createVHView(R.layout.yrxhome_item_device_add, parent)) : new YRSmartDeviceCamAdapter.SmartNormalDeviceVH(this.createVHView(R.layout.yrxhome_item_smart_device_cam, parent));
    }

    /**
     * Static accessor for a given adapter's log tag.
     */
    public static String getTag(YRSmartDeviceCamAdapter adapter) {
        return adapter.tag;
    }

    /**
     * Typed setter that stores the camera listener through the base class.
     */
    public void setCamListener(YRSmartDeviceCamListener listener) {
        super.setListener(listener);
    }

    /**
     * Caches the camera card and its controls, looked up by id once when the row view is created,
     * so each bind can reuse them.
     */
    public static class SmartNormalDeviceVH extends RecyclerView.ViewHolder {
        public View historyView;
        public AppCompatImageView lightIcon;
        public AppCompatTextView chargeQueryView;
        public View learnMoreView;
        public YRSmartDeviceCamView deviceView;
        public SwitchButton sleepSwitch;

        public SmartNormalDeviceVH(View view) {
            super(view);
            this.deviceView = (YRSmartDeviceCamView)view.findViewById(R.id.vSmartNormalDeviceItem);
            this.learnMoreView = view.findViewById(R.id.btLearnMore);
            this.historyView = view.findViewById(R.id.btHistoryView);
            this.sleepSwitch = (SwitchButton)view.findViewById(R.id.switchSleep);
            this.lightIcon = (AppCompatImageView)view.findViewById(R.id.ivLight);
            this.chargeQueryView = (AppCompatTextView)view.findViewById(R.id.tv4gChargeQuery);
        }
    }

    /**
     * Holder for the placeholder cell: the whole add area and its button, both wired to the add
     * callback.
     */
    public static class AddCameraViewHolder extends RecyclerView.ViewHolder {
        public View addButton;
        public View addDeviceView;

        public AddCameraViewHolder(View view) {
            super(view);
            this.addDeviceView = view.findViewById(R.id.addDevice);
            this.addButton = view.findViewById(R.id.btnAddDevice);
        }
    }
}
