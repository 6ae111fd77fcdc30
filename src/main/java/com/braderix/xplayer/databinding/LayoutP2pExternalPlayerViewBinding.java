/*
 * Inflates or wraps the external player layout and exposes its root LinearLayout and its
 * DorbevoMediaPlayer render view. inflate ends in bind, which throws a NullPointerException naming
 * the id if the render view is absent.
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

import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.xplayer.R;

/**
 * Binding for the external player layout. Its root LinearLayout also serves as the layout field,
 * and the render view is a DorbevoMediaPlayer.
 */
public final class LayoutP2pExternalPlayerViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final DorbevoMediaPlayer p2pPlayerRenderView;

    /**
     * bind passes the same object as rootView and layout, so either field reaches the root.
     */
    public LayoutP2pExternalPlayerViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layout, @NonNull DorbevoMediaPlayer p2pPlayerRenderView) {
        this.rootView = rootView;
        this.layout = layout;
        this.p2pPlayerRenderView = p2pPlayerRenderView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutP2pExternalPlayerViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutP2pExternalPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the root itself. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_p2p_external_player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutP2pExternalPlayerViewBinding bind(@NonNull View rootView) {
        // The root is cast rather than looked up because findChildViewById searches only below the
        // root's children and never matches the root. A root that isn't a LinearLayout throws
        // ClassCastException here, before the lookup.
        LinearLayout layout = (LinearLayout) rootView;

        int id = R.id.p2p_player_render_view;
        // With a single required child, one null check is enough and no labeled block is needed.
        DorbevoMediaPlayer p2pPlayerRenderView = ViewBindings.findChildViewById(rootView, id);
        if (p2pPlayerRenderView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        return new LayoutP2pExternalPlayerViewBinding((LinearLayout) rootView, layout,
                p2pPlayerRenderView);
    }
}
