/*
 * Binds the views of one inflated layout to typed final fields so callers can use them without
 * doing their own id lookups. Both inflate methods create the view tree and pass it to bind, and
 * bind can also be called on a tree built elsewhere. bind checks every required id in turn and
 * builds the instance only after all of them are found, so a successfully built object never holds
 * a null field. The toolbar child is kept as its own binding object rather than as a bare view.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityLocalAlarmOpentimeBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached through getRoot, which returns it with the
   * layout's root type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the child found at action_bar_layout, not that child view itself.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivMotionModelAllSelect;

  @NonNull
  public final ImageView ivMotionModelOpentimeSelect;

  @NonNull
  public final SETimerPicker motionTimepicker;

  @NonNull
  public final RelativeLayout rvMotionModelAll;

  @NonNull
  public final RelativeLayout rvMotionModelOpentimeSelect;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has passed.
   */
  private ActivityLocalAlarmOpentimeBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivMotionModelAllSelect, @NonNull ImageView ivMotionModelOpentimeSelect,
      @NonNull SETimerPicker motionTimepicker, @NonNull RelativeLayout rvMotionModelAll,
      @NonNull RelativeLayout rvMotionModelOpentimeSelect) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivMotionModelAllSelect = ivMotionModelAllSelect;
    this.ivMotionModelOpentimeSelect = ivMotionModelOpentimeSelect;
    this.motionTimepicker = motionTimepicker;
    this.rvMotionModelAll = rvMotionModelAll;
    this.rvMotionModelOpentimeSelect = rvMotionModelOpentimeSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root instead of the parent, which
    // is the view bind expects. The parent still supplies layout parameters, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_local_alarm_opentime, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlarmOpentimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the first missing id is
    // reported. For example, if iv_motion_model_opentime_select is absent, id still holds it when
    // the block exits, and motion_timepicker and the later ids are never searched.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The found child is passed to its own binding class's bind before the next id is tried.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_motion_model_all_select;
      ImageView ivMotionModelAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionModelAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_motion_model_opentime_select;
      ImageView ivMotionModelOpentimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionModelOpentimeSelect == null) {
        break missingId;
      }

      id = R.id.motion_timepicker;
      SETimerPicker motionTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (motionTimepicker == null) {
        break missingId;
      }

      id = R.id.rv_motion_model_all;
      RelativeLayout rvMotionModelAll = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionModelAll == null) {
        break missingId;
      }

      id = R.id.rv_motion_model_opentime_select;
      RelativeLayout rvMotionModelOpentimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionModelOpentimeSelect == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes. A root of another type fails here with
      // ClassCastException, not with the missing-view error.
      return new ActivityLocalAlarmOpentimeBinding((LinearLayout) rootView, binding_actionBarLayout,
          ivMotionModelAllSelect, ivMotionModelOpentimeSelect, motionTimepicker, rvMotionModelAll,
          rvMotionModelOpentimeSelect);
    }
    // Turns the saved id into its resource name for the message. The exception thrown is a
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
