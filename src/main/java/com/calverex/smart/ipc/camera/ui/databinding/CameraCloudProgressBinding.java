/*
 * Wraps the inflated cloud progress layout, exposing a circular progress bar and a cancel text
 * view. Both inflate methods funnel into bind, which looks up the two required children and throws
 * with the resource name of the first one it cannot find.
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

import com.calverex.smart.camera.uiview.view.CircularProgressBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraCloudProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the project's circular progress bar class; a view of another type under this ID would
   * fail the assignment.
   */
  @NonNull
  public final CircularProgressBar circleView;

  @NonNull
  public final TextView tvCancel;

  private CameraCloudProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar circleView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent; attaching with attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.camera_cloud_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // This ID's resource name keeps its camel-case spelling, unlike tv_cancel below.
      id = R.id.circleView;
      CircularProgressBar circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of another type.
      return new CameraCloudProgressBinding((LinearLayout) rootView, circleView, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
