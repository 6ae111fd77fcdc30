/*
 * Gives typed access to the views of the camera_activity_connect_network layout, built either by
 * inflating that layout or by wrapping a root view that was already inflated. Both inflate
 * overloads end in bind, which finds each required child by id and stores all of them in final
 * fields through the private constructor. If any child is missing, bind throws instead of
 * returning an object that is only partly filled. The root must be a LinearLayout, because bind
 * casts it to one.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

/**
 * Instances can only be made through bind, so every public field is set to a view that was
 * actually found. None of the fields change after construction.
 */
public final class CameraActivityConnectNetworkBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, taken as given rather than looked up by id, and getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CleanEditText etWifiName;

  @NonNull
  public final CleanEditText etWifiPassword;

  @NonNull
  public final ImageView ivPasswordStatus;

  @NonNull
  public final RelativeLayout rlWifiLink;

  @NonNull
  public final RelativeLayout rlWifiName;

  @NonNull
  public final TextView tvInputHint;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiPassword;

  private CameraActivityConnectNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull CleanEditText etWifiName, @NonNull CleanEditText etWifiPassword,
      @NonNull ImageView ivPasswordStatus, @NonNull RelativeLayout rlWifiLink,
      @NonNull RelativeLayout rlWifiName, @NonNull TextView tvInputHint,
      @NonNull TextView tvWifiName, @NonNull TextView tvWifiPassword) {
    this.rootView = rootView;
    this.etWifiName = etWifiName;
    this.etWifiPassword = etWifiPassword;
    this.ivPasswordStatus = ivPasswordStatus;
    this.rlWifiLink = rlWifiLink;
    this.rlWifiName = rlWifiName;
    this.tvInputHint = tvInputHint;
    this.tvWifiName = tvWifiName;
    this.tvWifiPassword = tvWifiPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout attributes get no params generated for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. The parent is used only to create suitable layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.camera_activity_connect_network, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any break from this labelled block skips the return and drops to the throw below. Only a
    // pass where all eight lookups succeed reaches the constructor.
    missingId: {
      id = R.id.et_wifi_name;
      CleanEditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      CleanEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_status;
      ImageView ivPasswordStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordStatus == null) {
        break missingId;
      }

      id = R.id.rl_wifi_link;
      RelativeLayout rlWifiLink = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiLink == null) {
        break missingId;
      }

      id = R.id.rl_wifi_name;
      RelativeLayout rlWifiName = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiName == null) {
        break missingId;
      }

      id = R.id.tv_input_hint;
      TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_password;
      TextView tvWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPassword == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the inflated root is not a LinearLayout.
      return new CameraActivityConnectNetworkBinding((LinearLayout) rootView, etWifiName,
          etWifiPassword, ivPasswordStatus, rlWifiLink, rlWifiName, tvInputHint, tvWifiName,
          tvWifiPassword);
    }
    // id still holds the value assigned just before the failed lookup. For example, a missing
    // iv_password_status gives a message ending in the full resource name of that id, in
    // package:id/iv_password_status form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
