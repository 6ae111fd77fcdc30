/*
 * Inflates the item_flexbox layout, or binds a root that is already inflated, and holds its
 * ConstraintLayout root, an image and a title text view. bind is the only lookup point, and both
 * inflate overloads reach it. The root doubles as cslFlow and is taken by casting rather than by
 * id, and only ivFlow and tvTitle are searched for. A missing child stops bind with an exception
 * naming the first absent id.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class ItemFlexboxBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cslFlow;

    @NonNull
    public final ImageView ivFlow;

    @NonNull
    public final TextView tvTitle;

    private ItemFlexboxBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cslFlow, @NonNull ImageView ivFlow,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cslFlow = cslFlow;
        this.ivFlow = ivFlow;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFlexboxBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFlexboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the returned view is the layout root that bind expects, not the
        // parent. The parent, if present, only lends layout params.
        View root = inflater.inflate(R.layout.item_flexbox, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFlexboxBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view that was not found.
        int id;
        missingId: {
            // cslFlow is the root itself, cast before any lookup. A root that is not a
            // ConstraintLayout throws ClassCastException here, before any id is checked.
            ConstraintLayout cslFlow = (ConstraintLayout) rootView;

            // If ivFlow is absent, the break leaves id at R.id.ivFlow and tvTitle is never looked
            // up.
            id = R.id.ivFlow;
            ImageView ivFlow = ViewBindings.findChildViewById(rootView, id);
            if (ivFlow == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemFlexboxBinding((ConstraintLayout) rootView, cslFlow, ivFlow, tvTitle);
        }
        // Reachable only through a break; the message carries the resource name of the first
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
