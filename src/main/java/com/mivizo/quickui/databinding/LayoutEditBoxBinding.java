/*
 * Inflates the layout_edit_box layout, or binds a root that is already inflated, whose root is a
 * LinearLayout, and finds eleven child views by id. These are an inner ConstraintLayout, an
 * AppCompatEditText, five ImageViews, a LinearLayout group and three TextViews. They are kept in
 * final fields for the caller to configure. Both inflate overloads delegate to bind, which is the
 * one place all views are looked up. bind checks each id in a fixed order and throws on the first
 * that is missing, so every field of a returned binding is non-null. Adding or renaming a view in
 * the layout means updating the field, constructor and lookup chain together.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutEditBoxBinding implements ViewBinding {
    /**
     * The layout root, cast to LinearLayout in bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout editRoot;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final ImageView imgArrowDown;

    @NonNull
    public final ImageView imgClear;

    @NonNull
    public final ImageView imgLeft;

    @NonNull
    public final ImageView imgVisible;

    @NonNull
    public final LinearLayout rightBtnGroup;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final TextView txtTips;

    @NonNull
    public final TextView txtTitle;

    /**
     * Declared as an ImageView, unlike the TextView fields beside it. The lookup result is
     * assigned to ImageView, so the view with this id must be an ImageView or bind throws
     * ClassCastException.
     */
    @NonNull
    public final ImageView txtTitleStatus;

    private LayoutEditBoxBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout editRoot, @NonNull AppCompatEditText editText,
            @NonNull ImageView imgArrowDown, @NonNull ImageView imgClear,
            @NonNull ImageView imgLeft, @NonNull ImageView imgVisible,
            @NonNull LinearLayout rightBtnGroup, @NonNull TextView rightText,
            @NonNull TextView txtTips, @NonNull TextView txtTitle,
            @NonNull ImageView txtTitleStatus) {
        this.rootView = rootView;
        this.editRoot = editRoot;
        this.editText = editText;
        this.imgArrowDown = imgArrowDown;
        this.imgClear = imgClear;
        this.imgLeft = imgLeft;
        this.imgVisible = imgVisible;
        this.rightBtnGroup = rightBtnGroup;
        this.rightText = rightText;
        this.txtTips = txtTips;
        this.txtTitle = txtTitle;
        this.txtTitleStatus = txtTitleStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no parent layout params and the caller
        // must add getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the LinearLayout root is returned rather than the parent. The
        // parent only supplies layout params, and attaching happens separately below.
        View root = inflater.inflate(R.layout.layout_edit_box, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditBoxBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view that was not found.
        int id;
        // Eleven lookups run in a fixed order, and each null breaks to the throw after the block.
        // For example, if edit_text is found but img_arrow_down is missing, id is left at
        // R.id.img_arrow_down and the eight later views are not checked. A view that exists but
        // has a different type fails with ClassCastException instead.
        missingId: {
            id = R.id.edit_root;
            // Found among the root's descendants like the others, so this inner ConstraintLayout
            // is a child, not the root.
            ConstraintLayout editRoot = ViewBindings.findChildViewById(rootView, id);
            if (editRoot == null) {
                break missingId;
            }

            id = R.id.edit_text;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.img_arrow_down;
            ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowDown == null) {
                break missingId;
            }

            id = R.id.img_clear;
            ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
            if (imgClear == null) {
                break missingId;
            }

            id = R.id.img_left;
            ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgLeft == null) {
                break missingId;
            }

            id = R.id.img_visible;
            ImageView imgVisible = ViewBindings.findChildViewById(rootView, id);
            if (imgVisible == null) {
                break missingId;
            }

            id = R.id.right_btn_group;
            // The lookup result is assigned to LinearLayout, so the view under right_btn_group
            // must be a LinearLayout.
            LinearLayout rightBtnGroup = ViewBindings.findChildViewById(rootView, id);
            if (rightBtnGroup == null) {
                break missingId;
            }

            id = R.id.right_text;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.txt_tips;
            TextView txtTips = ViewBindings.findChildViewById(rootView, id);
            if (txtTips == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txt_title_status;
            ImageView txtTitleStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleStatus == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. The argument order must
            // match the constructor's parameter order, since several parameters share the type
            // ImageView or TextView and a swap would still compile.
            return new LayoutEditBoxBinding((LinearLayout) rootView, editRoot, editText,
                    imgArrowDown, imgClear, imgLeft, imgVisible, rightBtnGroup, rightText, txtTips,
                    txtTitle, txtTitleStatus);
        }
        // Only reached via a break; getResourceName gives the missing view's package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
