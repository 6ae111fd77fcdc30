/*
 * Gives typed access to the camera_receiver_nodisturb_timer_option layout: a toolbar, wrapped in
 * its own nested binding, and a RecyclerView under a LinearLayout root. Either inflate overload
 * parses the layout and passes the root to bind. bind looks up each required child in a fixed
 * order and throws on the first one absent, so a returned instance always holds every view.
 * Callers add the view returned by getRoot to the screen and work with the public fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraReceiverNodisturbTimerOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Created by passing the view with id action_bar_layout to the toolbar binding's own bind, so
   * the toolbar's children are reached through this nested object rather than directly.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RecyclerView lvChooseClockDay;

  private CameraReceiverNodisturbTimerOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RecyclerView lvChooseClockDay) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvChooseClockDay = lvChooseClockDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach set to false, so the root gets layout
    // params from parent without being added yet. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.camera_receiver_nodisturb_timer_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverNodisturbTimerOptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The toolbar is looked up first. If both children were missing, the message would name
      // action_bar_layout, because id still holds that value when the first break runs.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout =
          CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.lv_choose_clock_day;
      RecyclerView lvChooseClockDay = ViewBindings.findChildViewById(rootView, id);
      if (lvChooseClockDay == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException even after every
      // child was found.
      return new CameraReceiverNodisturbTimerOptionBinding((LinearLayout) rootView,
          binding_actionBarLayout, lvChooseClockDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
