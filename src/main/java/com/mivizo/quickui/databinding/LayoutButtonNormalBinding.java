/*
 * Inflates the layout_button_normal layout, or binds a root that is already inflated, and finds an
 * AppCompatButton and a loading ImageView below its ConstraintLayout root. Both inflate overloads
 * delegate to bind, which looks up the two children in order. bind fails with an exception naming
 * the first id that is missing. A binding it returns always has both views and the root set.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutButtonNormalBinding implements ViewBinding {
    /**
     * The layout root cast to ConstraintLayout; getRoot hands it to the caller.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNormalView;

    @NonNull
    public final ImageView ivLoading;

    private LayoutButtonNormalBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnNormalView, @NonNull ImageView ivLoading) {
        this.rootView = rootView;
        this.btnNormalView = btnNormalView;
        this.ivLoading = ivLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutButtonNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving placement of getRoot() to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutButtonNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns this layout's root for bind. The parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_button_normal, parent, false);
        if (attachToParent) {
            // Needs a non-null parent, since it is only reached with attachToParent true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutButtonNormalBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view that was not found.
        int id;
        // The button is looked up first. If it is absent, the break reports btnNormalView and
        // ivLoading is not checked.
        missingId: {
            id = R.id.btnNormalView;
            AppCompatButton btnNormalView = ViewBindings.findChildViewById(rootView, id);
            if (btnNormalView == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new LayoutButtonNormalBinding((ConstraintLayout) rootView, btnNormalView,
                    ivLoading);
        }
        // Reached only via a break; id is still the first missing view, named in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
