/*
 * Binds the camera_layout_view_calendar_black layout to one object with a typed field per view.
 * The layout is a ConstraintLayout holding a Calendar widget, left and right arrow buttons,
 * cancel, today and year-month labels, and a switch row. inflate creates the view tree and defers
 * to bind. bind resolves all seven children by id in a fixed order and builds the binding only
 * when every one is found.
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

public final class CameraLayoutViewCalendarBlackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final Calendar idCalendar;

  @NonNull
  public final TextView idTvCancel;

  @NonNull
  public final TextView idTvToday;

  @NonNull
  public final TextView idTvYearMonth;

  @NonNull
  public final RelativeLayout rlSwitch;

  private CameraLayoutViewCalendarBlackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight, @NonNull Calendar idCalendar,
      @NonNull TextView idTvCancel, @NonNull TextView idTvToday, @NonNull TextView idTvYearMonth,
      @NonNull RelativeLayout rlSwitch) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.idCalendar = idCalendar;
    this.idTvCancel = idTvCancel;
    this.idTvToday = idTvToday;
    this.idTvYearMonth = idTvYearMonth;
    this.rlSwitch = rlSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_view_calendar_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its id.
    int id;
    // Checks run in field order, so when several views are absent only the first is named. With
    // both btn_right and rl_switch gone, the message names btn_right.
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
      // Calendar here is the project widget imported above, not java.util.Calendar. A view with
      // this id of any other class fails the implicit cast.
      Calendar idCalendar = ViewBindings.findChildViewById(rootView, id);
      if (idCalendar == null) {
        break missingId;
      }

      id = R.id.id_tv_cancel;
      TextView idTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (idTvCancel == null) {
        break missingId;
      }

      id = R.id.id_tv_today;
      TextView idTvToday = ViewBindings.findChildViewById(rootView, id);
      if (idTvToday == null) {
        break missingId;
      }

      id = R.id.id_tv_year_month;
      TextView idTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (idTvYearMonth == null) {
        break missingId;
      }

      // Unlike the operator-screen binding, every field here, including this RelativeLayout, is a
      // child found by id. The ConstraintLayout root is kept only in rootView.
      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new CameraLayoutViewCalendarBlackBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          idCalendar, idTvCancel, idTvToday, idTvYearMonth, rlSwitch);
    }
    // id still holds the value of the lookup that failed, and getResourceName resolves it to the
    // resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
