/*
 * Inflates the item_dialog_list_select layout, or binds a root that is already inflated, and finds
 * two images, a text view and a plain View by id. It stores them with the ConstraintLayout root.
 * inflate delegates to bind, which does every lookup and fails on the first absent child, so a
 * returned binding has no null fields. The root is exposed twice, as getRoot() and as viewRoot,
 * and both refer to the same ConstraintLayout.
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

public final class ItemDialogListSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgItemIcon;

    @NonNull
    public final ImageView imgSelect;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final View viewLine;

    /**
     * The same object as rootView. It is not found by id, because bind looks only below the root,
     * so bind casts the root itself.
     */
    @NonNull
    public final ConstraintLayout viewRoot;

    private ItemDialogListSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgItemIcon, @NonNull ImageView imgSelect, @NonNull TextView txtName,
            @NonNull View viewLine, @NonNull ConstraintLayout viewRoot) {
        this.rootView = rootView;
        this.imgItemIcon = imgItemIcon;
        this.imgSelect = imgSelect;
        this.txtName = txtName;
        this.viewLine = viewLine;
        this.viewRoot = viewRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogListSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root has no parent-derived layout params, and the caller
        // adds it wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogListSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so inflate returns the item's own root for bind. The parent, if
        // given, only supplies layout params, and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.item_dialog_list_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogListSelectBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view that was not found.
        int id;
        // Lookups run in a fixed order, and the first null breaks to the throw after the block.
        // For example, if img_select is missing, id stays at R.id.img_select and txt_name and
        // viewLine are not checked.
        missingId: {
            id = R.id.img_item_icon;
            ImageView imgItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgItemIcon == null) {
                break missingId;
            }

            id = R.id.img_select;
            ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
            if (imgSelect == null) {
                break missingId;
            }

            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.viewLine;
            // Typed as a plain View, so any view class under this id is accepted.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Not a lookup, so it cannot break to the throw; a non-ConstraintLayout root throws
            // ClassCastException here instead.
            ConstraintLayout viewRoot = (ConstraintLayout) rootView;

            return new ItemDialogListSelectBinding((ConstraintLayout) rootView, imgItemIcon,
                    imgSelect, txtName, viewLine, viewRoot);
        }
        // getResourceName converts the stored id into a package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
