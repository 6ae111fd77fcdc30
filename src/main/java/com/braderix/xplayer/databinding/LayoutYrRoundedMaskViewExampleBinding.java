/*
 * Inflates or wraps the rounded mask example layout and exposes its LinearLayout root plus four
 * YRRoundedMaskView children. inflate adds the root to a parent only on request and then calls
 * bind. bind fetches maskView1 through maskView4 in that order and throws a NullPointerException
 * carrying the resource name of the first one missing.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.YRRoundedMaskView;

public final class LayoutYrRoundedMaskViewExampleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The four masks share one type, so swapped constructor arguments still compile; bind passes
     * them in numeric order.
     */
    @NonNull
    public final YRRoundedMaskView maskView1;

    @NonNull
    public final YRRoundedMaskView maskView2;

    @NonNull
    public final YRRoundedMaskView maskView3;

    @NonNull
    public final YRRoundedMaskView maskView4;

    public LayoutYrRoundedMaskViewExampleBinding(@NonNull LinearLayout rootView,
            @NonNull YRRoundedMaskView maskView1, @NonNull YRRoundedMaskView maskView2,
            @NonNull YRRoundedMaskView maskView3, @NonNull YRRoundedMaskView maskView4) {
        this.rootView = rootView;
        this.maskView1 = maskView1;
        this.maskView2 = maskView2;
        this.maskView3 = maskView3;
        this.maskView4 = maskView4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutYrRoundedMaskViewExampleBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutYrRoundedMaskViewExampleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches manually so that bind receives the root, not the parent.
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.layout_yr_rounded_mask_view_example, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutYrRoundedMaskViewExampleBinding bind(@NonNull View rootView) {
        int id;
        // Only id outlives this block, so it carries the failing id out to the error path.
        missingId: {
            // Example: if maskView1 and maskView2 exist but maskView3 doesn't, id ends as
            // R.id.maskView3 and the message names it, whatever the state of maskView4.
            id = R.id.maskView1;
            YRRoundedMaskView maskView1 = ViewBindings.findChildViewById(rootView, id);
            if (maskView1 == null) {
                break missingId;
            }

            id = R.id.maskView2;
            YRRoundedMaskView maskView2 = ViewBindings.findChildViewById(rootView, id);
            if (maskView2 == null) {
                break missingId;
            }

            id = R.id.maskView3;
            YRRoundedMaskView maskView3 = ViewBindings.findChildViewById(rootView, id);
            if (maskView3 == null) {
                break missingId;
            }

            id = R.id.maskView4;
            YRRoundedMaskView maskView4 = ViewBindings.findChildViewById(rootView, id);
            if (maskView4 == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all four lookups succeed, so a missing mask is
            // reported before a wrong root type.
            return new LayoutYrRoundedMaskViewExampleBinding((LinearLayout) rootView, maskView1,
                    maskView2, maskView3, maskView4);
        }
        // getResourceName gives the package:id/entry form. The local may share the label's name
        // because labels live in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
