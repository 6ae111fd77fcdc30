/*
 * Binds a layout whose LinearLayout root holds an icon ImageView and an SSID TextView, giving
 * typed fields in place of repeated view lookups. Both inflate overloads lead into bind. bind
 * looks up the two children by id and builds the binding only when both are present. Otherwise it
 * throws with the missing id's resource name.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ItemCenterDisplayDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvSsid;

    private ItemCenterDisplayDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvSsid) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvSsid = tvSsid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCenterDisplayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCenterDisplayDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params suited to it, but attaching is held
        // back here, so only the caller's flag decides whether addView runs.
        View root = inflater.inflate(R.layout.item_center_display_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCenterDisplayDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child; on a miss, reports the id that was not found.
        int id;
        // A break from this labeled block skips the constructor and falls through to the error
        // path with id still set to the lookup that failed. For example, it names tv_ssid when
        // only the icon was found.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_ssid;
            TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
            if (tvSsid == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new ItemCenterDisplayDialogBinding((LinearLayout) rootView, ivIcon, tvSsid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
