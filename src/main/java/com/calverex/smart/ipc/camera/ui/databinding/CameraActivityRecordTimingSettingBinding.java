/*
 * Wraps the camera_activity_record_timing_setting layout and exposes its toolbar, bottom bar,
 * action and record-mode texts, and the record plan calendar view as typed fields. inflate creates
 * the tree and hands it to bind. bind resolves nine required children in order and builds the
 * binding only if all of them exist. getRoot returns the ConstraintLayout root that every field
 * lives under.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.RecordPlanCalendarView;

public final class CameraActivityRecordTimingSettingBinding implements ViewBinding {
  /**
   * The layout root; unlike the other two bindings, no public field repeats it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRecordCont;

  @NonNull
  public final TextView tvRecordEvent;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectClear;

  @NonNull
  public final RecordPlanCalendarView viewCalendar;

  private CameraActivityRecordTimingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel, @NonNull TextView tvRecordCont,
      @NonNull TextView tvRecordEvent, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectClear, @NonNull RecordPlanCalendarView viewCalendar) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRecordCont = tvRecordCont;
    this.tvRecordEvent = tvRecordEvent;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectClear = tvSelectClear;
    this.viewCalendar = viewCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. A caller passing true for attachToParent must supply
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.camera_activity_record_timing_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityRecordTimingSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup writes its id into id before searching, so a break always leaves the failing id
    // available to the message below.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      // findChildViewById returns a generic type. A view with this id that is not an androidx
      // Toolbar therefore fails here with ClassCastException, not with the missing-view message.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_record_cont;
      TextView tvRecordCont = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCont == null) {
        break missingId;
      }

      id = R.id.tv_record_event;
      TextView tvRecordEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordEvent == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_clear;
      TextView tvSelectClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectClear == null) {
        break missingId;
      }

      id = R.id.view_calendar;
      RecordPlanCalendarView viewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendar == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups, so a root that is not a
      // ConstraintLayout is detected last.
      return new CameraActivityRecordTimingSettingBinding((ConstraintLayout) rootView, clBottom,
          toolbarTitle, toolbarTopView, tvCancel, tvRecordCont, tvRecordEvent, tvSelectAll,
          tvSelectClear, viewCalendar);
    }
    // Example: if tv_select_all is missing, the message names tv_select_all and the later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
