/*
 * Binds the camera_layout_errorloading layout, a RelativeLayout whose children include a
 * LinearLayout and a RelativeLayout named for loading and error, plus an ImageView and a TextView
 * for each. bind fetches all six by ID, and the caller receives them as public final fields, with
 * the root reachable through getRoot.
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

public final class CameraLayoutErrorloadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoading;

  private CameraLayoutErrorloadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivError, @NonNull ImageView ivLoading, @NonNull LinearLayout llLoading,
      @NonNull RelativeLayout rlError, @NonNull TextView tvError, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.ivLoading = ivLoading;
    this.llLoading = llLoading;
    this.rlError = rlError;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutErrorloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutErrorloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching to it happens once, through addView,
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_layout_errorloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutErrorloadingBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, for the error message.
    int id;
    // Six lookups run in the order iv_error, iv_loading, ll_loading, rl_error, tv_error,
    // tv_loading; the first one that returns null ends the block and becomes the reported ID.
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      // rlError is looked up by ID rather than taken from the root, so the layout must contain a
      // descendant with this ID or binding fails.
      id = R.id.rl_error;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Every argument has been checked non-null above; only the root cast remains, and it
      // requires the inflated top element to be a RelativeLayout.
      return new CameraLayoutErrorloadingBinding((RelativeLayout) rootView, ivError, ivLoading,
          llLoading, rlError, tvError, tvLoading);
    }
    // After a failed lookup, the resource name of id builds the message; for example, if every
    // view but tv_loading exists, id was last set to R.id.tv_loading and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
