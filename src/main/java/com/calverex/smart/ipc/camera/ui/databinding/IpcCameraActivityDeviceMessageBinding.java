/*
 * Wraps the ipc_camera_activity_device_message layout: a ConstraintLayout root with three
 * RelativeLayouts, three TextViews, an ImageView and an included toolbar bound through
 * CameraWifiToolbarTopViewBinding. bind looks up each child by ID in a fixed order and throws on
 * the first missing one; for toolbar_layout it finds the included root and delegates to the nested
 * bind, so the whole toolbar tree is checked within this call. Callers reach toolbar views through
 * toolbarLayout rather than through fields of this class.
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

import com.calverex.smart.ipc.camera.ui.R;

public final class IpcCameraActivityDeviceMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final RelativeLayout rlCurrent;

  @NonNull
  public final RelativeLayout rlStrength;

  @NonNull
  public final RelativeLayout rlSwitch;

  /**
   * Holds the nested binding, not a View; the included toolbar's root is toolbarLayout.getRoot()
   * and its children are that binding's fields.
   */
  @NonNull
  public final CameraWifiToolbarTopViewBinding toolbarLayout;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvStrength;

  private IpcCameraActivityDeviceMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSwitch, @NonNull RelativeLayout rlCurrent,
      @NonNull RelativeLayout rlStrength, @NonNull RelativeLayout rlSwitch,
      @NonNull CameraWifiToolbarTopViewBinding toolbarLayout, @NonNull TextView tvCurrent,
      @NonNull TextView tvCurrentTitle, @NonNull TextView tvStrength) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.rlCurrent = rlCurrent;
    this.rlStrength = rlStrength;
    this.rlSwitch = rlSwitch;
    this.toolbarLayout = toolbarLayout;
    this.tvCurrent = tvCurrent;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvStrength = tvStrength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IpcCameraActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpcCameraActivityDeviceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ipc_camera_activity_device_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpcCameraActivityDeviceMessageBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A break leaves id set to the ID that was just not found, and the code after the block
    // reports it by name.
    missingId: {
      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.rl_current;
      RelativeLayout rlCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrent == null) {
        break missingId;
      }

      id = R.id.rl_strength;
      RelativeLayout rlStrength = ViewBindings.findChildViewById(rootView, id);
      if (rlStrength == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because only the nested bind needs its concrete type; a null
      // here reports toolbar_layout itself.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException when the toolbar lacks a child, naming
      // that child's ID instead of one from this layout, and it runs before tv_current is checked,
      // so such an error surfaces first.
      CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_title;
      TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tv_strength;
      TextView tvStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvStrength == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw toolbar view, so the field keeps typed access to
      // the toolbar children.
      return new IpcCameraActivityDeviceMessageBinding((ConstraintLayout) rootView, ivSwitch,
          rlCurrent, rlStrength, rlSwitch, binding_toolbarLayout, tvCurrent, tvCurrentTitle,
          tvStrength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
