/*
 * Inflates the dialog_share_device_handle layout, or binds a root that is already inflated, and
 * finds three FButtons and three text views by id. It keeps them with the RelativeLayout root in
 * final fields. inflate always goes through bind, which is the single lookup point, so ids and
 * view types in the layout must match the ones bind asks for. Lookups run in a fixed order, and
 * the first missing view aborts the bind with an exception. A binding that is returned therefore
 * has all six children set.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;
import com.mivizo.quickui.button.FButton;

public final class DialogShareDeviceHandleBinding implements ViewBinding {
    /**
     * The layout root as passed to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FButton btnAgree;

    @NonNull
    public final FButton btnIgnore;

    @NonNull
    public final FButton btnReject;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvSubMessage;

    @NonNull
    public final TextView tvTitle;

    private DialogShareDeviceHandleBinding(@NonNull RelativeLayout rootView,
            @NonNull FButton btnAgree, @NonNull FButton btnIgnore, @NonNull FButton btnReject,
            @NonNull TextView tvMessage, @NonNull TextView tvSubMessage,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnIgnore = btnIgnore;
        this.btnReject = btnReject;
        this.tvMessage = tvMessage;
        this.tvSubMessage = tvSubMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareDeviceHandleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller is responsible for adding
        // getRoot() to a container or window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareDeviceHandleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. The parent only provides layout params, and the result is
        // the layout root itself, not the parent as an attaching inflate would return.
        View root = inflater.inflate(R.layout.dialog_share_device_handle, parent, false);
        if (attachToParent) {
            // Attaches after inflation when asked, and in that case parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareDeviceHandleBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view that was not found.
        int id;
        // The three buttons are checked before the text views, and a failed check breaks straight
        // to the throw below. For example, if btnReject and tvTitle are both missing, the lookup
        // stops at btnReject and only that id is reported.
        missingId: {
            id = R.id.btnAgree;
            FButton btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btnIgnore;
            FButton btnIgnore = ViewBindings.findChildViewById(rootView, id);
            if (btnIgnore == null) {
                break missingId;
            }

            id = R.id.btnReject;
            FButton btnReject = ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSubMessage;
            TextView tvSubMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSubMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting rootView requires the layout root to be a RelativeLayout, otherwise
            // ClassCastException is thrown instead of the missing-view error.
            return new DialogShareDeviceHandleBinding((RelativeLayout) rootView, btnAgree, btnIgnore,
                    btnReject, tvMessage, tvSubMessage, tvTitle);
        }
        // Reached only through a break, with id set to the first view that was not found;
        // getResourceName gives a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
