/*
 * Binds the activity_timer_remark layout to typed fields for its action bar view and a
 * RecyclerView. inflate builds the layout and forwards the root to bind, and bind may also be
 * called on an existing root. bind looks up both children and creates the object only if both
 * exist; otherwise it throws, naming the missing id.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;

public final class ActivityTimerRemarkBinding implements ViewBinding {
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final RecyclerView rvChooseClockDay;
    @NonNull
    private final LinearLayout rootView;

    private ActivityTimerRemarkBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
            @NonNull RecyclerView rvChooseClockDay) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rvChooseClockDay = rvChooseClockDay;
    }

    @NonNull
    public static ActivityTimerRemarkBinding bind(@NonNull View rootView) {
        // Lookups run in field order and id tracks the current one. If rv_choose_clock_day is
        // absent, the throw below names R.id.rv_choose_clock_day.
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionBarLayout != null) {
            id = R.id.rv_choose_clock_day;
            RecyclerView rvChooseClockDay = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvChooseClockDay != null) {
                // The root must be a LinearLayout; any other top element fails this cast.
                return new ActivityTimerRemarkBinding((LinearLayout) rootView, actionBarLayout, rvChooseClockDay);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityTimerRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimerRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached during inflation. attachToParent triggers a separate addView,
        // so parent cannot be null in that case.
        View rootView = inflater.inflate(R.layout.activity_timer_remark, parent, false);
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
