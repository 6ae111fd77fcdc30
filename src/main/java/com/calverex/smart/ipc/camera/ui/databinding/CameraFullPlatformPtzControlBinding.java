/*
 * Wraps the PTZ control layout in one object: its RelativeLayout root plus the PTZ control view,
 * the control container and the enlarge and shrink image views. Callers go through inflate, which
 * passes the new view to bind. bind either returns a binding with every field set or throws, so
 * the fields are never null afterwards.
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

import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFullPlatformPtzControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NewUIPTZControlView cameraFullPtz;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformFullControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformFullControlShrink;

  private CameraFullPlatformPtzControlBinding(@NonNull RelativeLayout rootView,
      @NonNull NewUIPTZControlView cameraFullPtz, @NonNull LinearLayout cloudPlatformControl,
      @NonNull ImageView cloudPlatformFullControlEnlarge,
      @NonNull ImageView cloudPlatformFullControlShrink) {
    this.rootView = rootView;
    this.cameraFullPtz = cameraFullPtz;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformFullControlEnlarge = cloudPlatformFullControlEnlarge;
    this.cloudPlatformFullControlShrink = cloudPlatformFullControlShrink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFullPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFullPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching stays off so
    // inflate returns the layout's own root rather than the parent, and addView below does the
    // attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.camera_full_platform_ptz_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFullPlatformPtzControlBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup leaves the block with id naming the missing
    // view. Lookups run in field order, and the first absent one decides the error.
    missingId: {
      id = R.id.camera_full_ptz;
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control;
      LinearLayout cloudPlatformControl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControl == null) {
        break missingId;
      }

      id = R.id.cloud_platform_full_control_enlarge;
      ImageView cloudPlatformFullControlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformFullControlEnlarge == null) {
        break missingId;
      }

      id = R.id.cloud_platform_full_control_shrink;
      ImageView cloudPlatformFullControlShrink = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformFullControlShrink == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CameraFullPlatformPtzControlBinding((RelativeLayout) rootView, cameraFullPtz,
          cloudPlatformControl, cloudPlatformFullControlEnlarge, cloudPlatformFullControlShrink);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
