/*
 * Binds the camera_fragment_cloud_platform_control layout, keeping typed references to its four
 * image and layout children and to the ptz_control view. inflate creates the tree, optionally adds
 * it to a parent, and passes it to bind. bind resolves the five ids one after another. It either
 * returns a fully populated holder or throws a NullPointerException with the resource name of the
 * first id it could not find.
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

public final class CameraFragmentCloudPlatformControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cloudPlatformAdd;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformControlShrink;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  /**
   * Only reachable from bind after every lookup succeeded, so none of the five public fields can
   * be null.
   */
  private CameraFragmentCloudPlatformControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cloudPlatformAdd, @NonNull LinearLayout cloudPlatformControl,
      @NonNull ImageView cloudPlatformControlEnlarge,
      @NonNull ImageView cloudPlatformControlShrink, @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.cloudPlatformAdd = cloudPlatformAdd;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformControlEnlarge = cloudPlatformControlEnlarge;
    this.cloudPlatformControlShrink = cloudPlatformControlShrink;
    this.ptzControl = ptzControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; it is done by addView only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cloud_platform_add;
      // Lookups run in field order; each failed one stops the block at once, leaving id set to the
      // id that was searched for.
      ImageView cloudPlatformAdd = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformAdd == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control;
      LinearLayout cloudPlatformControl = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControl == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_enlarge;
      ImageView cloudPlatformControlEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlEnlarge == null) {
        break missingId;
      }

      id = R.id.cloud_platform_control_shrink;
      ImageView cloudPlatformControlShrink = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlatformControlShrink == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      // ptz_control is looked up last, so its absence is reported only when the four earlier ids
      // were all found.
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout; a root of any other type fails with ClassCastException
      // even though all children exist.
      return new CameraFragmentCloudPlatformControlBinding((RelativeLayout) rootView,
          cloudPlatformAdd, cloudPlatformControl, cloudPlatformControlEnlarge,
          cloudPlatformControlShrink, ptzControl);
    }
    // Converts the numeric id kept from the failed lookup into its resource name so the exception
    // states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
