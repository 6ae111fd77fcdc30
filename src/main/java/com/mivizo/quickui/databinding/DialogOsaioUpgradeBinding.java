/*
 * Inflates the dialog_osaio_upgrade layout, or takes a root that is already inflated, and finds
 * its button, close image and three text views by id. It keeps them in final fields next to the
 * RelativeLayout root. Both inflate overloads end in bind, so bind is the only place that looks up
 * views. A change to the layout's ids or view types must be matched there. bind checks the
 * children in a fixed order and throws on the first one that is absent, so a returned binding
 * never holds a null view.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;
import com.mivizo.quickui.button.FButton;

public final class DialogOsaioUpgradeBinding implements ViewBinding {
    /**
     * The same object bind received, held as a RelativeLayout, and returned by getRoot for the
     * caller to place on screen.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FButton btnOk;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvRemind;

    @NonNull
    public final TextView tvTitle;

    private DialogOsaioUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull FButton btnOk,
            @NonNull ImageView ivClose, @NonNull TextView tvMessage, @NonNull TextView tvRemind,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.ivClose = ivClose;
        this.tvMessage = tvMessage;
        this.tvRemind = tvRemind;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOsaioUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is not attached, so
        // the caller must add getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOsaioUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so the parent only supplies layout params. When
        // attaching, LayoutInflater returns the parent instead of the layout root, so attaching
        // separately below lets bind receive the layout's own root.
        View root = inflater.inflate(R.layout.dialog_osaio_upgrade, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOsaioUpgradeBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view that was not found.
        int id;
        // A failed lookup breaks out of this block to the throw after it, so the return inside is
        // the only normal exit. For example, if btnOk is found but ivClose is not, id stays at
        // R.id.ivClose and the three text views are never looked up.
        missingId: {
            id = R.id.btnOk;
            FButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvRemind;
            TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new DialogOsaioUpgradeBinding((RelativeLayout) rootView, btnOk, ivClose,
                    tvMessage, tvRemind, tvTitle);
        }
        // Turns the numeric id into its resource name, in package:type/entry form, so the message
        // names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
