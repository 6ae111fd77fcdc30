/*
 * Binds one panel_list_choose_clock_day layout, an ImageView and a TextView under a LinearLayout,
 * to typed fields. Unlike the activity bindings, it expects no action bar view. inflate builds a
 * fresh copy and passes it to bind. bind checks both children and returns the object or throws
 * naming the first missing id.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;

public final class PanelListChooseClockDayBinding implements ViewBinding {
    @NonNull
    public final ImageView ivChoose;
    @NonNull
    public final TextView tvWeekday;
    @NonNull
    private final LinearLayout rootView;

    private PanelListChooseClockDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChoose,
            @NonNull TextView tvWeekday) {
        this.rootView = rootView;
        this.ivChoose = ivChoose;
        this.tvWeekday = tvWeekday;
    }

    @NonNull
    public static PanelListChooseClockDayBinding bind(@NonNull View rootView) {
        // id is set before each lookup. If iv_choose is absent the message names it and tv_weekday
        // is not searched for; if only tv_weekday is absent, that id is reported instead.
        int id = R.id.iv_choose;
        ImageView ivChoose = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivChoose != null) {
            id = R.id.tv_weekday;
            TextView tvWeekday = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWeekday != null) {
                // The cast requires the layout's root to be a LinearLayout. The ImageView and
                // TextView casts likewise fail with ClassCastException if the matched views have
                // other types.
                return new PanelListChooseClockDayBinding((LinearLayout) rootView, ivChoose, tvWeekday);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PanelListChooseClockDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelListChooseClockDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout parameters. Attaching happens through addView below,
        // so attachToParent set to true with a null parent fails there.
        View rootView = inflater.inflate(R.layout.panel_list_choose_clock_day, parent, false);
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
