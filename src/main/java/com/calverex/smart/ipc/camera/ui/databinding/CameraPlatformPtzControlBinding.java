/*
 * Binds the pan-tilt control layout, which has a RelativeLayout root holding three image buttons,
 * an animated linear container and the PTZ control view. The static entry points share one path:
 * inflate creates the view tree from the layout resource, and bind resolves the five children by
 * id into final fields. If any child cannot be found, bind throws instead of returning a partly
 * filled binding, so every public field of a returned binding refers to a view in that tree.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.LinearAnimLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlatformPtzControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView controlEnlarge;

  @NonNull
  public final ImageView controlShrink;

  @NonNull
  public final ImageView platformAdd;

  @NonNull
  public final LinearAnimLayout platformControl;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  private CameraPlatformPtzControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView controlEnlarge, @NonNull ImageView controlShrink,
      @NonNull ImageView platformAdd, @NonNull LinearAnimLayout platformControl,
      @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.controlEnlarge = controlEnlarge;
    this.controlShrink = controlShrink;
    this.platformAdd = platformAdd;
    this.platformControl = platformControl;
    this.ptzControl = ptzControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlatformPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent. It
    // also returns the new root itself instead of parent, which is why attaching is a separate
    // addView call.
    View root = inflater.inflate(R.layout.camera_platform_ptz_control, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPlatformPtzControlBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its resource id left in id.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, only the first is reported:
      // control_enlarge before control_shrink, then platform_add, platform_control and
      // ptz_control.
      id = R.id.control_enlarge;
      ImageView controlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (controlEnlarge == null) {
        break missingId;
      }

      id = R.id.control_shrink;
      ImageView controlShrink = ViewBindings.findChildViewById(rootView, id);
      if (controlShrink == null) {
        break missingId;
      }

      id = R.id.platform_add;
      ImageView platformAdd = ViewBindings.findChildViewById(rootView, id);
      if (platformAdd == null) {
        break missingId;
      }

      id = R.id.platform_control;
      LinearAnimLayout platformControl = ViewBindings.findChildViewById(rootView, id);
      if (platformControl == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all five
      // children were found.
      return new CameraPlatformPtzControlBinding((RelativeLayout) rootView, controlEnlarge,
          controlShrink, platformAdd, platformControl, ptzControl);
    }
    // id still holds the resource id of the lookup that failed, so the message names that view by
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
