/*
 * Inflates or wraps the two-button layout and exposes its ConstraintLayout root with the cancel
 * and confirm AppCompatTextViews. Both inflate overloads add the root to a parent only on request
 * and then call bind. bind looks up cancel before confirm and throws a NullPointerException naming
 * the first missing id.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Both buttons share the AppCompatTextView type, so the constructor can't catch a swapped
     * pair; bind passes cancel first.
     */
    @NonNull
    public final AppCompatTextView yrXplayerButtonCancel;

    @NonNull
    public final AppCompatTextView yrXplayerButtonConfirm;

    public XpLayoutButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView yrXplayerButtonCancel,
            @NonNull AppCompatTextView yrXplayerButtonConfirm) {
        this.rootView = rootView;
        this.yrXplayerButtonCancel = yrXplayerButtonCancel;
        this.yrXplayerButtonConfirm = yrXplayerButtonConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XpLayoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XpLayoutButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns this layout's root for bind. A
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.xp_layout_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XpLayoutButtonBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // Cancel is checked first, so when both are absent the error names
            // yr_xplayer_button_cancel.
            id = R.id.yr_xplayer_button_cancel;
            AppCompatTextView yrXplayerButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerButtonCancel == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_button_confirm;
            AppCompatTextView yrXplayerButtonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerButtonConfirm == null) {
                break missingId;
            }

            // The root cast is checked last, after both lookups, and throws ClassCastException if
            // the root isn't a ConstraintLayout.
            return new XpLayoutButtonBinding((ConstraintLayout) rootView, yrXplayerButtonCancel,
                    yrXplayerButtonConfirm);
        }
        // id still holds the id whose lookup failed, and getResourceName turns it into the
        // package:id/entry name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
