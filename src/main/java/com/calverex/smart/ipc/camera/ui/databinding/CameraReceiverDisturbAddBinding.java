/*
 * Inflates the camera_receiver_disturb_add layout and binds its ConstraintLayout root to seven
 * views: a FrameLayout, an SETimerPicker, an androidx Toolbar and four TextViews. inflate hands
 * the new root to bind, which finds each view by id in alphabetical order of the id names. It
 * throws at the first absent view and otherwise passes all seven views to the private constructor.
 * No nested binding is built here, so every field is a plain view reference.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.camera.uiview.view.SETimerPicker;

public final class CameraReceiverDisturbAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAddPeriodRepeat;

  @NonNull
  public final SETimerPicker seTimePicker;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The view under
   * toolbar_top_view must be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvAddPeriodRepeatSetting;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private CameraReceiverDisturbAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAddPeriodRepeat, @NonNull SETimerPicker seTimePicker,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvAddPeriodRepeatSetting, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.flAddPeriodRepeat = flAddPeriodRepeat;
    this.seTimePicker = seTimePicker;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvAddPeriodRepeatSetting = tvAddPeriodRepeatSetting;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_receiver_disturb_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    // findChildViewById is generic, so a view found under an id but of the wrong class fails with
    // ClassCastException at the assignment rather than taking the break.
    missingId: {
      id = R.id.fl_add_period_repeat;
      FrameLayout flAddPeriodRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flAddPeriodRepeat == null) {
        break missingId;
      }

      id = R.id.se_time_picker;
      SETimerPicker seTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (seTimePicker == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The Toolbar is looked up after toolbar_title. If both are missing, the message names
      // toolbar_title because that check breaks first.
      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_add_period_repeat_setting;
      TextView tvAddPeriodRepeatSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeriodRepeatSetting == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, the root type that getRoot
      // returns.
      return new CameraReceiverDisturbAddBinding((ConstraintLayout) rootView, flAddPeriodRepeat,
          seTimePicker, toolbarTitle, toolbarTopView, tvAddPeriodRepeatSetting, tvCancel, tvSave);
    }
    // If only tv_save is missing, all six earlier checks pass, id holds R.id.tv_save, and the
    // thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
