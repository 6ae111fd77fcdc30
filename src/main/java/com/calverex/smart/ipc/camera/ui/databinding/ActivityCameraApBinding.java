/*
 * Ties the camera AP screen's layout to typed view references, so callers can reach each widget
 * without doing their own lookups. inflate builds the view tree from the activity_camera_ap layout
 * and passes its root to bind. bind finds thirteen required children in a fixed order, wraps the
 * action bar child in its own nested binding, and stores everything in final fields through the
 * private constructor. Once bind returns, every field is non-null and points into the tree under
 * getRoot. If any required view is absent, no instance is made and the exception names the first
 * missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityCameraApBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is exposed only through getRoot with its
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the toolbar rather than a raw View, so the toolbar's own children
   * are reached as fields of that binding.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraApAction;

  @NonNull
  public final EditText cameraApPasswordEt;

  @NonNull
  public final ImageView cameraImgShowPassword;

  @NonNull
  public final TextView cameraTxtApOnline;

  @NonNull
  public final TextView cameraTxtApOnlineHint;

  @NonNull
  public final ImageView imgApModeStatus;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llSsid;

  @NonNull
  public final LinearLayout llStartApModel;

  @NonNull
  public final RelativeLayout rlApPanel;

  @NonNull
  public final TextView txtApTips;

  @NonNull
  public final TextView txtSsid;

  /**
   * Private, so bind is the only way to build an instance, and every argument it receives has
   * already been found and is non-null.
   */
  private ActivityCameraApBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraApAction, @NonNull EditText cameraApPasswordEt,
      @NonNull ImageView cameraImgShowPassword, @NonNull TextView cameraTxtApOnline,
      @NonNull TextView cameraTxtApOnlineHint, @NonNull ImageView imgApModeStatus,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llSsid,
      @NonNull LinearLayout llStartApModel, @NonNull RelativeLayout rlApPanel,
      @NonNull TextView txtApTips, @NonNull TextView txtSsid) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraApAction = cameraApAction;
    this.cameraApPasswordEt = cameraApPasswordEt;
    this.cameraImgShowPassword = cameraImgShowPassword;
    this.cameraTxtApOnline = cameraTxtApOnline;
    this.cameraTxtApOnlineHint = cameraTxtApOnlineHint;
    this.imgApModeStatus = imgApModeStatus;
    this.llPassword = llPassword;
    this.llSsid = llSsid;
    this.llStartApModel = llStartApModel;
    this.rlApPanel = rlApPanel;
    this.txtApTips = txtApTips;
    this.txtSsid = txtSsid;
  }

  /**
   * Returns the same root given to the constructor, typed as RelativeLayout instead of the
   * interface's plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root layout_* attributes get no container to apply to
   * and nothing is attached; the caller must add getRoot to a window or view itself.
   */
  @NonNull
  public static ActivityCameraApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent is passed only
    // so the inflater can build layout params for the root, and attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_camera_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so an exception for a missing view leaves the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraApBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has this id.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The found view goes straight to the nested binding's bind before any later lookup runs.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_ap_action;
      TextView cameraApAction = ViewBindings.findChildViewById(rootView, id);
      if (cameraApAction == null) {
        break missingId;
      }

      id = R.id.camera_ap_password_et;
      EditText cameraApPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (cameraApPasswordEt == null) {
        break missingId;
      }

      id = R.id.camera_img_show_password;
      ImageView cameraImgShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (cameraImgShowPassword == null) {
        break missingId;
      }

      id = R.id.camera_txt_ap_online;
      TextView cameraTxtApOnline = ViewBindings.findChildViewById(rootView, id);
      if (cameraTxtApOnline == null) {
        break missingId;
      }

      id = R.id.camera_txt_ap_online_hint;
      TextView cameraTxtApOnlineHint = ViewBindings.findChildViewById(rootView, id);
      if (cameraTxtApOnlineHint == null) {
        break missingId;
      }

      id = R.id.img_ap_mode_status;
      ImageView imgApModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgApModeStatus == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_ssid;
      LinearLayout llSsid = ViewBindings.findChildViewById(rootView, id);
      if (llSsid == null) {
        break missingId;
      }

      id = R.id.ll_start_ap_model;
      LinearLayout llStartApModel = ViewBindings.findChildViewById(rootView, id);
      if (llStartApModel == null) {
        break missingId;
      }

      id = R.id.rl_ap_panel;
      RelativeLayout rlApPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlApPanel == null) {
        break missingId;
      }

      id = R.id.txt_ap_tips;
      TextView txtApTips = ViewBindings.findChildViewById(rootView, id);
      if (txtApTips == null) {
        break missingId;
      }

      id = R.id.txt_ssid;
      TextView txtSsid = ViewBindings.findChildViewById(rootView, id);
      if (txtSsid == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityCameraApBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraApAction, cameraApPasswordEt, cameraImgShowPassword, cameraTxtApOnline,
          cameraTxtApOnlineHint, imgApModeStatus, llPassword, llSsid, llStartApModel, rlApPanel,
          txtApTips, txtSsid);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if the
    // password field is absent, id is R.id.camera_ap_password_et and the message ends with its
    // qualified name in package:id/camera_ap_password_et form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
