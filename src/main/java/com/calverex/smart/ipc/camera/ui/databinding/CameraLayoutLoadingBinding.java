/*
 * Binds the camera_layout_loading layout, a RelativeLayout whose children include a LinearLayout,
 * an ImageView, a RelativeLayout and three TextViews. inflate builds the tree and passes it to
 * bind. bind finds each child by ID and either returns a binding holding them all as final fields
 * or throws for the first absent one.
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

public final class CameraLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so callers get text methods on ivError; bind requests the view under
   * R.id.iv_error with this same type.
   */
  @NonNull
  public final TextView ivError;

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

  private CameraLayoutLoadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivError,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llLoading,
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
  public static CameraLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false sizes the root by parent's layout params; when
    // attachToParent is true, parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.camera_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutLoadingBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, for the error message.
    int id;
    // The block has one normal exit, the return below; each null check breaks to the throw,
    // keeping id at the ID just tried.
    missingId: {
      id = R.id.iv_error;
      // findChildViewById infers its return type from this declaration, so the view under iv_error
      // must be a TextView or the assignment throws ClassCastException.
      TextView ivError = ViewBindings.findChildViewById(rootView, id);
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

      // All six children are confirmed present here; the returned binding keeps these references
      // for as long as it lives.
      return new CameraLayoutLoadingBinding((RelativeLayout) rootView, ivError, ivLoading,
          llLoading, rlError, tvError, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
