/*
 * Binds the calendar panel: two arrow ImageViews, a month-grid Calendar, a year-month TextView and
 * a RelativeLayout, all under a ConstraintLayout root. inflate creates the views and hands the
 * root to bind. bind resolves the five children in a fixed order and then calls the private
 * constructor, so a returned object always has every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  /**
   * This Calendar is the widget type imported from the project's uiview package, not
   * java.util.Calendar.
   */
  @NonNull
  public final Calendar idCalendar;

  @NonNull
  public final TextView idTvYearMonth;

  @NonNull
  public final RelativeLayout rlSwitch;

  private CameraMessageCenterCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight, @NonNull Calendar idCalendar,
      @NonNull TextView idTvYearMonth, @NonNull RelativeLayout rlSwitch) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.idCalendar = idCalendar;
    this.idTvYearMonth = idTvYearMonth;
    this.rlSwitch = rlSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than through the inflater, so passing attachToParent as
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.camera_message_center_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order: btn_left, btn_right, id_calendar, id_tv_year_month,
    // rl_switch. For example, if both arrows are found but id_calendar is absent, the break
    // happens with id still set to R.id.id_calendar, and rl_switch is never searched.
    missingId: {
      id = R.id.btn_left;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.id_calendar;
      Calendar idCalendar = ViewBindings.findChildViewById(rootView, id);
      if (idCalendar == null) {
        break missingId;
      }

      id = R.id.id_tv_year_month;
      TextView idTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (idTvYearMonth == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      return new CameraMessageCenterCalendarBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          idCalendar, idTvYearMonth, rlSwitch);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // id/id_calendar. That names the missing view without needing a debugger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
