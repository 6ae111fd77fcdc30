/*
 * Binds a LinearLayout-rooted layout that consists, as far as these fields go, of two included
 * sub-layouts. bind finds each container by id and wraps it in its own nested binding. The
 * constructor is reached only when both containers are present; otherwise bind throws, naming the
 * first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityMutilSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both public fields are nested bindings, so the views inside each included layout are reached
   * through them rather than through lookups on this root.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final CameraNewuiRecycleItemSwitchBinding llWakeDevice;

  private CameraActivityMutilSetBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull CameraNewuiRecycleItemSwitchBinding llWakeDevice) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.llWakeDevice = llWakeDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMutilSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMutilSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the root is added
    // by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.camera_activity_mutil_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMutilSetBinding bind(@NonNull View rootView) {
    // If action_bar_layout is found but ll_wake_device is not, id holds ll_wake_device at the
    // break and that name appears in the message.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.ll_wake_device;
      View llWakeDevice = ViewBindings.findChildViewById(rootView, id);
      if (llWakeDevice == null) {
        break missingId;
      }
      CameraNewuiRecycleItemSwitchBinding binding_llWakeDevice = CameraNewuiRecycleItemSwitchBinding.bind(llWakeDevice);

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new CameraActivityMutilSetBinding((LinearLayout) rootView, binding_actionBarLayout,
          binding_llWakeDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
