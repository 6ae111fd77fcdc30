/*
 * Wraps the root of the activity_device_restart layout in an object whose fields point straight at
 * its action bar view and two AdaptiveItemView rows, so callers need no repeated lookups. A caller
 * either uses inflate, which builds the layout and then hands its root to bind, or calls bind on a
 * root it already has. bind resolves every required child by id and builds the object only when
 * all three are found. Otherwise it throws, naming the first id that could not be found. getRoot
 * returns the same LinearLayout that bind received.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

public final class ActivityDeviceRestartBinding implements ViewBinding {
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final AdaptiveItemView rlImmediatelyRestart;
    @NonNull
    public final AdaptiveItemView rlTimerRestart;
    @NonNull
    private final LinearLayout rootView;

    private ActivityDeviceRestartBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
            @NonNull AdaptiveItemView rlImmediatelyRestart, @NonNull AdaptiveItemView rlTimerRestart) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rlImmediatelyRestart = rlImmediatelyRestart;
        this.rlTimerRestart = rlTimerRestart;
    }

    @NonNull
    public static ActivityDeviceRestartBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup comes back null it still holds
        // the failing id. The exception below then reports that id. For example, if rlTimerRestart
        // is missing, the message names R.id.rlTimerRestart.
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionBarLayout != null) {
            id = R.id.rlImmediatelyRestart;
            AdaptiveItemView rlImmediatelyRestart = (AdaptiveItemView) ViewBindings.findChildViewById(rootView, id);
            if (rlImmediatelyRestart != null) {
                id = R.id.rlTimerRestart;
                AdaptiveItemView rlTimerRestart = (AdaptiveItemView) ViewBindings.findChildViewById(rootView, id);
                if (rlTimerRestart != null) {
                    // The cast requires the layout's root to be a LinearLayout. Any other root
                    // type fails here with a ClassCastException.
                    return new ActivityDeviceRestartBinding((LinearLayout) rootView, actionBarLayout,
                            rlImmediatelyRestart, rlTimerRestart);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityDeviceRestartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceRestartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed so the inflater can build the root's layout parameters, while false
        // keeps it detached. The addView below does the attaching, so parent must be non-null
        // whenever attachToParent is true.
        View rootView = inflater.inflate(R.layout.activity_device_restart, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
