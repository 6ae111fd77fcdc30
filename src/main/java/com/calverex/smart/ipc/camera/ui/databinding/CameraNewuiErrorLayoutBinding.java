/*
 * Binds the error layout, a LinearLayout with two TextViews, tv_error and tv_loading_err, held as
 * public final fields. inflate creates the tree and hands it to bind, which checks both children
 * in that order before constructing the binding, so callers can set either text without null
 * checks.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoadingErr;

  private CameraNewuiErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvError,
      @NonNull TextView tvLoadingErr) {
    this.rootView = rootView;
    this.tvError = tvError;
    this.tvLoadingErr = tvLoadingErr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets parent provide layout parameters only; a requested
    // attach goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiErrorLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // tv_error is checked first. If it and tv_loading_err are both missing, the message names only
    // tv_error, because the break skips the second lookup.
    missingId: {
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading_err;
      TextView tvLoadingErr = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingErr == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CameraNewuiErrorLayoutBinding((LinearLayout) rootView, tvError, tvLoadingErr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
