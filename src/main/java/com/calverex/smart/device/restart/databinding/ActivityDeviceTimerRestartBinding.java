/*
 * Holds typed references to the thirteen views of the activity_device_timer_restart layout: the
 * root, an action bar view, three NumberPicker widgets, two RelativeLayout containers, a
 * SwitchButton, an AdaptiveItemView, two TextViews and two plain Views. inflate builds the layout
 * and passes its root to bind; bind can also be called on a root inflated elsewhere. bind resolves
 * the twelve children one after another in a fixed order, each result gating the next. It
 * constructs the object only when every lookup succeeds, so a successfully built binding has no
 * null field. getRoot hands back the LinearLayout root.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class ActivityDeviceTimerRestartBinding implements ViewBinding {
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final NumberPicker npHour;
    @NonNull
    public final NumberPicker npMeridiem;
    @NonNull
    public final NumberPicker npMinute;
    @NonNull
    public final RelativeLayout rlNp;
    @NonNull
    public final RelativeLayout rlTimerSwitch;
    @NonNull
    public final SwitchButton timerSwitch;
    @NonNull
    public final AdaptiveItemView tvRemark;
    @NonNull
    public final TextView tvSwitchTimer;
    @NonNull
    public final TextView tvTimerSelectTitle;
    @NonNull
    public final View vLineDown;
    @NonNull
    public final View vLineUp;
    /**
     * The root stays private and is reached only through getRoot, which the ViewBinding interface
     * requires.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, the one place that has checked every argument for
     * null.
     */
    private ActivityDeviceTimerRestartBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
            @NonNull NumberPicker npHour, @NonNull NumberPicker npMeridiem, @NonNull NumberPicker npMinute,
            @NonNull RelativeLayout rlNp, @NonNull RelativeLayout rlTimerSwitch, @NonNull SwitchButton timerSwitch,
            @NonNull AdaptiveItemView tvRemark, @NonNull TextView tvSwitchTimer, @NonNull TextView tvTimerSelectTitle,
            @NonNull View vLineDown, @NonNull View vLineUp) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.npHour = npHour;
        this.npMeridiem = npMeridiem;
        this.npMinute = npMinute;
        this.rlNp = rlNp;
        this.rlTimerSwitch = rlTimerSwitch;
        this.timerSwitch = timerSwitch;
        this.tvRemark = tvRemark;
        this.tvSwitchTimer = tvSwitchTimer;
        this.tvTimerSelectTitle = tvTimerSelectTitle;
        this.vLineDown = vLineDown;
        this.vLineUp = vLineUp;
    }

    @NonNull
    public static ActivityDeviceTimerRestartBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup currently in progress. When a lookup fails, the
        // nested checks fall through to the throw with that id still set. For example, if
        // action_bar_layout through rlTimerSwitch are found but timer_switch is not, the message
        // names R.id.timer_switch. Later ids such as tvRemark are then never looked up.
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionBarLayout != null) {
            id = R.id.np_hour;
            // Each lookup is cast to the type declared for its field. A view whose id matches but
            // whose class differs throws ClassCastException, not the missing-view exception below.
            NumberPicker npHour = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
            if (npHour != null) {
                id = R.id.np_meridiem;
                NumberPicker npMeridiem = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                if (npMeridiem != null) {
                    id = R.id.np_minute;
                    NumberPicker npMinute = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                    if (npMinute != null) {
                        id = R.id.rlNp;
                        RelativeLayout rlNp = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rlNp != null) {
                            id = R.id.rlTimerSwitch;
                            RelativeLayout rlTimerSwitch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rlTimerSwitch != null) {
                                id = R.id.timer_switch;
                                SwitchButton timerSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
                                if (timerSwitch != null) {
                                    id = R.id.tvRemark;
                                    AdaptiveItemView tvRemark = (AdaptiveItemView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvRemark != null) {
                                        id = R.id.tv_switch_timer;
                                        TextView tvSwitchTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvSwitchTimer != null) {
                                            id = R.id.tvTimerSelectTitle;
                                            TextView tvTimerSelectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvTimerSelectTitle != null) {
                                                id = R.id.v_line_down;
                                                View vLineDown = ViewBindings.findChildViewById(rootView, id);
                                                if (vLineDown != null) {
                                                    id = R.id.v_line_up;
                                                    View vLineUp = ViewBindings.findChildViewById(rootView, id);
                                                    if (vLineUp != null) {
                                                        // Reached only after all twelve lookups succeed. The
                                                        // root cast requires the layout's top element to be
                                                        // a LinearLayout.
                                                        return new ActivityDeviceTimerRestartBinding((LinearLayout) rootView,
                                                                actionBarLayout, npHour, npMeridiem, npMinute, rlNp,
                                                                rlTimerSwitch, timerSwitch, tvRemark, tvSwitchTimer,
                                                                tvTimerSelectTitle, vLineDown, vLineUp);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control reaches this line only when a lookup returned null. getResourceName turns the
        // numeric id into its resource name, so the message reads as a readable identifier.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityDeviceTimerRestartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceTimerRestartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches the root itself. When attachToParent is true, the addView call
        // attaches it instead, which requires a non-null parent.
        View rootView = inflater.inflate(R.layout.activity_device_timer_restart, parent, false);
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
