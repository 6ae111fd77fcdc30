/*
 * Binds the scan result card, a CardView root holding an add icon, a device list LinearLayout, a
 * title RelativeLayout and a device type TextView, each exposed as a final field. Both inflate
 * overloads route into bind, which looks up the four children by id in field order. It calls the
 * private constructor only once all four are found, and the first missing one ends binding with a
 * NullPointerException that names it.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

/**
 * Binding class for the layout {@code scan_config_find_device_adapter_layout.xml}.
 */
public final class ScanConfigFindDeviceAdapterLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivDevAdd;

    @NonNull
    public final LinearLayout llScanedDeviceList;

    @NonNull
    public final RelativeLayout rlScanedDeviceInfoTitle;

    @NonNull
    public final TextView tvDevType;

    private ScanConfigFindDeviceAdapterLayoutBinding(@NonNull CardView rootView,
            @NonNull ImageView ivDevAdd, @NonNull LinearLayout llScanedDeviceList,
            @NonNull RelativeLayout rlScanedDeviceInfoTitle, @NonNull TextView tvDevType) {
        this.rootView = rootView;
        this.ivDevAdd = ivDevAdd;
        this.llScanedDeviceList = llScanedDeviceList;
        this.rlScanedDeviceInfoTitle = rlScanedDeviceInfoTitle;
        this.tvDevType = tvDevType;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Convenience overload: no parent and nothing attached.
     */
    @NonNull
    public static ScanConfigFindDeviceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanConfigFindDeviceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the parent only provides layout params. The addView below does
        // the attaching on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.scan_config_find_device_adapter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanConfigFindDeviceAdapterLayoutBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // For example, if rl_scaned_device_info_title is missing, ivDevAdd and llScanedDeviceList
        // are found, id holds R.id.rl_scaned_device_info_title at the break, and tv_dev_type is
        // never searched.
        missingId: {
            id = R.id.iv_dev_add;
            ImageView ivDevAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivDevAdd == null) {
                break missingId;
            }

            id = R.id.ll_scaned_device_list;
            LinearLayout llScanedDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (llScanedDeviceList == null) {
                break missingId;
            }

            id = R.id.rl_scaned_device_info_title;
            RelativeLayout rlScanedDeviceInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlScanedDeviceInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_dev_type;
            TextView tvDevType = ViewBindings.findChildViewById(rootView, id);
            if (tvDevType == null) {
                break missingId;
            }

            // The root must be a CardView, or this cast throws ClassCastException.
            return new ScanConfigFindDeviceAdapterLayoutBinding((CardView) rootView, ivDevAdd,
                    llScanedDeviceList, rlScanedDeviceInfoTitle, tvDevType);
        }
        // The id's resource name lets the error message identify which child is absent from the
        // inflated card.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
