/*
 * Shows one smart-device row: the view inflates its row layout into itself at construction and
 * caches the child views, and updateView then fills them from a YRPlatformDevice. The platform
 * string picks the path, compared case-insensitively. "yrcx" uses a bundled drawable, "tuya" loads
 * the device's icon URL through Glide, and any other value only sets a placeholder and detaches
 * the switch listeners. In both known paths the switch listeners are removed first, both switch
 * widgets are brought to the device's switch state, and fresh listeners are attached. These
 * forward user flips to the listener field together with the device from that call.
 */
package com.braderix.yrxhome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.mivizo.logger.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.csdn.roundview.RoundImageView;
import com.dylanc.longan.ApplicationKt;
import com.braderix.mergelib.switchbutton.SwitchButton;
import com.braderix.yrxhome.R;
import com.braderix.yrxhome.bean.YRPlatformDevice;
import com.braderix.yrxhome.helper.YRPlatformExtraHelper;
import com.braderix.yrxhome.helper.YRXHomeHelper;
import com.braderix.yrxhome.ui.adapter.listener.SmartYRNormalDeviceViewListener;

public class YRSmartDeviceTyView extends LinearLayout {
    public ImageView cloudIcon;
    public ImageView lowBatteryIcon;
    public RoundImageView previewImage;
    public ImageView thumbnailImage;
    public TextView nameText;
    public TextView stateText;
    public ImageView moreButton;
    public SwitchImageButton switchButton;
    public SwitchButton toggleSwitch;
    /**
     * Receives switch flips from both switch widgets. It may be null, in which case the callbacks
     * drop the event. It is read when a flip happens, so setListener can run before or after
     * updateView.
     */
    public SmartYRNormalDeviceViewListener listener;

    public YRSmartDeviceTyView(Context context) {
        super(context);
        initView();
    }

    public YRSmartDeviceTyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Caches the row's child views by ID. This must run on the inflated row before updateView,
     * which dereferences these fields without null checks.
     */
    public final void bindViews(View itemView) {
        previewImage = itemView.findViewById(R.id.ivItemSmartNormalDevicePreview);
        thumbnailImage = itemView.findViewById(R.id.ivItemSmartNormalDeviceThumbnail);
        nameText = itemView.findViewById(R.id.tvItemSmartNormalDeviceName);
        stateText = itemView.findViewById(R.id.tvItemSmartNormalDeviceState);
        moreButton = itemView.findViewById(R.id.ivItemSmartNormalDeviceMore);
        switchButton = itemView.findViewById(R.id.btnItemSmartNormalDeviceSwitch);
        toggleSwitch = itemView.findViewById(R.id.btnItemSmartNormalDeviceSwitchButton);
        cloudIcon = itemView.findViewById(R.id.ivCloud);
        lowBatteryIcon = itemView.findViewById(R.id.ivLowBattery);
    }

    public final void initView() {
        // The row is inflated without attaching and then added once as a child of this layout;
        // bindViews then looks up views inside that row.
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.yrxhome_layout_smart_device_ty, this, false);
        addView(itemView);
        bindViews(itemView);
    }

    @SuppressLint("CheckResult")
    public final void loadImage(String iconUrl, @DrawableRes int placeholder, ImageView target) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(ApplicationKt.getApplication())
                .load(iconUrl)
                .apply(requestOptions)
                .into(target);

    }

    public void updateView(final YRPlatformDevice device) {
        if(device == null){
            return;
        }
        // Cancels any earlier Glide request on the thumbnail, so a URL load started for a previous
        // device cannot land after this call sets a resource icon.
        Glide.with(ApplicationKt.getApplication()).clear(thumbnailImage);
        if(device.getPlatform().equalsIgnoreCase("yrcx")){
            boolean online = device.getOnline();
            boolean switchOn = YRPlatformExtraHelper.INSTANCE.isSwitchOn(device);
            previewImage.setVisibility(View.GONE);
            thumbnailImage.setVisibility(View.VISIBLE);
            nameText.setText(device.getName());
            thumbnailImage.setImageResource(getDeviceIcon(device));
            // A null or empty name falls back to the display name of the product type; this
            // replaces the text set just above.
            String deviceName = !TextUtils.isEmpty(device.getName())
                    ? device.getName()
                    : YRXHomeHelper.INSTANCE.getDisplayTypeName(device.getProductId());
            nameText.setText(deviceName);
            YRPlatformExtraHelper.INSTANCE.isCloudOpen(device);
            cloudIcon.setVisibility(View.GONE);
            // The low-battery badge needs both a low battery and an online device, so an offline
            // device shows no badge.
            lowBatteryIcon.setVisibility(YRPlatformExtraHelper.INSTANCE.isLowBattery(device) && online ? View.VISIBLE : View.GONE);
            // Online devices show no state text; offline ones show the offline string.
            stateText.setText(online ? "" : getResources().getString(R.string.yr_yrxhome_offline));
            toggleSwitch.setVisibility(YRPlatformExtraHelper.INSTANCE.hasSwitchSchema(device) ? View.VISIBLE : View.GONE);
            //通过开关按钮部件与真实状态进行匹配，当不一致时，切换开关，导致触发listener。
            switchButton.setVisibility(View.GONE);
            // The old listeners are detached before the state is synced, so a mismatch here
            // cannot fire them with the previous device before the new listeners are set.
            switchButton.setListener(null);
            toggleSwitch.setOnCheckedChangeListener((SwitchButton.OnCheckedChangeListener) null);
            switchButton.setStateImages(R.drawable.ic_public_switch_on, R.drawable.ic_public_switch_off);
            // Example: a reused row was left on by its previous device and now shows a device that
            // is off. isOn() is true and switchOn is false, so toggleState runs once while no
            // listener is attached.
            if (switchButton.isOn() != switchOn) {
                switchButton.toggleState();
            }
            if (toggleSwitch.isChecked() != switchOn) {
                toggleSwitch.toggleChecked();
            }
            moreButton.setVisibility(View.GONE);
            // The anonymous listeners capture this call's device, so each flip reports the device
            // from the most recent updateView call.
            switchButton.setListener(new SwitchImageButton.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isOnNew) {
                    if (listener != null) {
                        listener.onSwitchBtnClick(device, isOnNew);
                    }
                }
            });
            toggleSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (listener != null) {
                        listener.onSwitchBtnClick(device, isChecked);
                    }
                }
            });
        }else if(device.getPlatform().equalsIgnoreCase("tuya")){
            YRLog.INSTANCE.d("uu","-->> device ty"+device.toString());
            boolean online = device.getOnline();
            boolean switchOn = YRPlatformExtraHelper.INSTANCE.isSwitchOn(device);
            previewImage.setVisibility( View.GONE);
            thumbnailImage.setVisibility( View.VISIBLE);
            // Glide loads the remote icon, and the placeholder stays on screen if the load fails.
            loadImage(device.getIconUrl(), R.drawable.ic_list_placeholder, thumbnailImage);
            nameText.setText(device.getName());
            stateText.setText(online ? "" : getResources().getString(R.string.yr_yrxhome_offline));
            cloudIcon.setVisibility(View.GONE);
            // This path always hides the low-battery and cloud badges, whatever the device
            // reports.
            lowBatteryIcon.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
            boolean hasSwitch = YRPlatformExtraHelper.INSTANCE.hasSwitchSchema(device);
            toggleSwitch.setVisibility(hasSwitch ? View.VISIBLE : View.GONE);
            //通过开关按钮部件与真实状态进行匹配，当不一致时，切换开关，导致触发listener。
            switchButton.setStateImages(R.drawable.ic_public_switch_on, R.drawable.ic_public_switch_off);
            // Here the listeners are detached after the state images are set but still before the
            // sync below, so the same rule holds: syncing a mismatched widget reaches no listener.
            switchButton.setListener(null);
            toggleSwitch.setOnCheckedChangeListener((SwitchButton.OnCheckedChangeListener) null);
            if (switchButton.isOn() != switchOn) {
                switchButton.toggleState();
            }
            if (toggleSwitch.isChecked() != switchOn) {
                toggleSwitch.toggleChecked();
            }
            moreButton.setVisibility(View.GONE);

            switchButton.setListener(new SwitchImageButton.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isOnNew) {
                    if (listener != null) {
                        listener.onSwitchBtnClick(device, isOnNew);
                    }
                }
            });
            toggleSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (listener != null) {
                        listener.onSwitchBtnClick(device, isChecked);
                    }
                }
            });
        }else{
            // Unknown platforms only get the placeholder icon and lose switch forwarding. Text,
            // visibility and switch states keep what the previous binding left on this view.
            thumbnailImage.setImageResource(R.drawable.ic_list_placeholder);
            switchButton.setListener(null);
            toggleSwitch.setOnCheckedChangeListener((SwitchButton.OnCheckedChangeListener) null);
        }
    }

    @DrawableRes
    public final int getDeviceIcon(YRPlatformDevice device) {
        // Returns the first drawable when YRPlatformExtraHelper.isCategoryEa is true for the
        // device, otherwise the second.
        return YRPlatformExtraHelper.INSTANCE.isCategoryEa(device)?R.drawable.ic_device_light_feeder: R.drawable.device_defaultcamera;
    }

    public void setListener(SmartYRNormalDeviceViewListener listener) {
        this.listener = listener;
    }

}
