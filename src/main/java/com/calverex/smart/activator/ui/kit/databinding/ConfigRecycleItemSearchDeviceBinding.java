/*
 * Wraps the search-device list item, a LinearLayout holding a SimpleDraweeView and a TextView, and
 * exposes both children as final fields. Both inflate paths end in bind, which resolves each child
 * by id before the private constructor runs, so no binding object is built with a missing child.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.ui.kit.R;

/**
 * Binding class for the layout {@code config_recycle_item_search_device.xml}.
 */
public final class ConfigRecycleItemSearchDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView configDeviceImgSv;

    @NonNull
    public final TextView tvConfigDeviceName;

    private ConfigRecycleItemSearchDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView configDeviceImgSv, @NonNull TextView tvConfigDeviceName) {
        this.rootView = rootView;
        this.configDeviceImgSv = configDeviceImgSv;
        this.tvConfigDeviceName = tvConfigDeviceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigRecycleItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigRecycleItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout params. Attaching is
        // done separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.config_recycle_item_search_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigRecycleItemSearchDeviceBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each lookup sets id first, and a null result breaks out of this block, so the throw
        // below sees the id of the first missing child. If the image view is missing, the text
        // view is never searched.
        missingId: {
            id = R.id.config_device_img_sv;
            SimpleDraweeView configDeviceImgSv = ViewBindings.findChildViewById(rootView, id);
            if (configDeviceImgSv == null) {
                break missingId;
            }

            id = R.id.tv_config_device_name;
            TextView tvConfigDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigDeviceName == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new ConfigRecycleItemSearchDeviceBinding((LinearLayout) rootView, configDeviceImgSv,
                    tvConfigDeviceName);
        }
        // Converting the id to its resource name makes the exception message readable instead of a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
