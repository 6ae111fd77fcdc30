/*
 * Wraps the inflated cruise time-picker layout, exposing six number pickers for a start and an end
 * time, their row and outer containers, and two line views. Callers obtain it through inflate or
 * by passing an existing root to bind. bind checks ten required children in a fixed order and
 * builds the holder only when all ten are found; the first absent ID is reported in the exception.
 * Each field is final and assigned once, so a holder always refers to the views of the single root
 * it was bound to.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.NumberPicker;

public final class CameraCloudCruiseTimepickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * End time is split into hour, minute and mode pickers, mirrored by the three start pickers
   * below.
   */
  @NonNull
  public final NumberPicker endHour;

  @NonNull
  public final NumberPicker endMinute;

  @NonNull
  public final NumberPicker endTimeMode;

  /**
   * Row container found by ID; it is a separate view from the root.
   */
  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final NumberPicker startHour;

  @NonNull
  public final NumberPicker startMinute;

  @NonNull
  public final NumberPicker startTimeMode;

  /**
   * Typed as a plain View, so whatever view type carries this ID is accepted.
   */
  @NonNull
  public final View vLineDown;

  @NonNull
  public final View vLineUp;

  private CameraCloudCruiseTimepickerBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker endHour, @NonNull NumberPicker endMinute,
      @NonNull NumberPicker endTimeMode, @NonNull LinearLayout llTime,
      @NonNull RelativeLayout rlNp, @NonNull NumberPicker startHour,
      @NonNull NumberPicker startMinute, @NonNull NumberPicker startTimeMode,
      @NonNull View vLineDown, @NonNull View vLineUp) {
    this.rootView = rootView;
    this.endHour = endHour;
    this.endMinute = endMinute;
    this.endTimeMode = endTimeMode;
    this.llTime = llTime;
    this.rlNp = rlNp;
    this.startHour = startHour;
    this.startMinute = startMinute;
    this.startTimeMode = startTimeMode;
    this.vLineDown = vLineDown;
    this.vLineUp = vLineUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that bind receives the layout root; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.camera_cloud_cruise_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudCruiseTimepickerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // Order of checks is end_hour, end_minute, end_time_mode, ll_time, rl_np, start_hour,
    // start_minute, start_time_mode, v_line_down, v_line_up; with both start_hour and v_line_up
    // missing, only start_hour is named, since the block exits there.
    missingId: {
      id = R.id.end_hour;
      NumberPicker endHour = ViewBindings.findChildViewById(rootView, id);
      if (endHour == null) {
        break missingId;
      }

      id = R.id.end_minute;
      NumberPicker endMinute = ViewBindings.findChildViewById(rootView, id);
      if (endMinute == null) {
        break missingId;
      }

      id = R.id.end_time_mode;
      NumberPicker endTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMode == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_np;
      RelativeLayout rlNp = ViewBindings.findChildViewById(rootView, id);
      if (rlNp == null) {
        break missingId;
      }

      id = R.id.start_hour;
      NumberPicker startHour = ViewBindings.findChildViewById(rootView, id);
      if (startHour == null) {
        break missingId;
      }

      id = R.id.start_minute;
      NumberPicker startMinute = ViewBindings.findChildViewById(rootView, id);
      if (startMinute == null) {
        break missingId;
      }

      id = R.id.start_time_mode;
      NumberPicker startTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMode == null) {
        break missingId;
      }

      id = R.id.v_line_down;
      // No cast is needed for these two line views because they are held as View.
      View vLineDown = ViewBindings.findChildViewById(rootView, id);
      if (vLineDown == null) {
        break missingId;
      }

      id = R.id.v_line_up;
      View vLineUp = ViewBindings.findChildViewById(rootView, id);
      if (vLineUp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast throws ClassCastException otherwise.
      return new CameraCloudCruiseTimepickerBinding((RelativeLayout) rootView, endHour, endMinute,
          endTimeMode, llTime, rlNp, startHour, startMinute, startTimeMode, vLineDown, vLineUp);
    }
    // Converts the failing numeric ID into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
