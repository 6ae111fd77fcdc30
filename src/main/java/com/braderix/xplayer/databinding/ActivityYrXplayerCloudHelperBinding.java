/*
 * Binds a layout that has a single required TextView, tv_tip, under a ConstraintLayout root.
 * inflate creates the tree and bind either looks up the view and builds the binding or throws,
 * naming the missing id.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class ActivityYrXplayerCloudHelperBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTip;

    public ActivityYrXplayerCloudHelperBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYrXplayerCloudHelperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYrXplayerCloudHelperBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. With attachToParent true, parent must be
        // non-null or the addView call fails.
        View root = inflater.inflate(R.layout.activity_yr_xplayer_cloud_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYrXplayerCloudHelperBinding bind(@NonNull View rootView) {
        int id;
        // Even with one lookup, the labeled break routes a missing tv_tip to the shared error
        // path, which reports it by resource name.
        missingId: {
            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            return new ActivityYrXplayerCloudHelperBinding((ConstraintLayout) rootView, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
