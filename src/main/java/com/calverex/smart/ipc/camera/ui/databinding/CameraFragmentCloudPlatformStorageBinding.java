/*
 * Binds the camera_fragment_cloud_platform_storage layout: four plain child views plus two
 * included sub-layouts. Each sub-layout is wrapped in its own binding type. bind looks up the
 * children in order, and for each include it calls that sub-layout's bind on the found view. A
 * missing id here, or a failure inside a nested bind, ends the process with an exception. The
 * result holds the RelativeLayout root and all six references, none of which change afterwards.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.PullRefreshRecyclerView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullRefreshRecyclerView cameraCloudMoreMotion;

  @NonNull
  public final TextView cameraCloudOverWarning;

  @NonNull
  public final RelativeLayout cameraCloudStorageContent;

  /**
   * Holder for the included empty-state layout rather than a View; reach its root through getRoot.
   */
  @NonNull
  public final CameraFragmentCloudPlatformStorageEmptyBinding cameraCloudStorageEmpty;

  @NonNull
  public final CameraFragmentCloudPlatformStorageNullBinding cameraCloudStorageNull;

  @NonNull
  public final TextView tvCameraCloudTip;

  /**
   * Called only from bind after all four direct lookups and both nested binds succeeded.
   */
  private CameraFragmentCloudPlatformStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull PullRefreshRecyclerView cameraCloudMoreMotion,
      @NonNull TextView cameraCloudOverWarning, @NonNull RelativeLayout cameraCloudStorageContent,
      @NonNull CameraFragmentCloudPlatformStorageEmptyBinding cameraCloudStorageEmpty,
      @NonNull CameraFragmentCloudPlatformStorageNullBinding cameraCloudStorageNull,
      @NonNull TextView tvCameraCloudTip) {
    this.rootView = rootView;
    this.cameraCloudMoreMotion = cameraCloudMoreMotion;
    this.cameraCloudOverWarning = cameraCloudOverWarning;
    this.cameraCloudStorageContent = cameraCloudStorageContent;
    this.cameraCloudStorageEmpty = cameraCloudStorageEmpty;
    this.cameraCloudStorageNull = cameraCloudStorageNull;
    this.tvCameraCloudTip = tvCameraCloudTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below attaches only when attachToParent is
    // true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.camera_cloud_more_motion;
      PullRefreshRecyclerView cameraCloudMoreMotion = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudMoreMotion == null) {
        break missingId;
      }

      id = R.id.camera_cloud_over_warning;
      TextView cameraCloudOverWarning = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOverWarning == null) {
        break missingId;
      }

      id = R.id.camera_cloud_storage_content;
      RelativeLayout cameraCloudStorageContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageContent == null) {
        break missingId;
      }

      id = R.id.camera_cloud_storage_empty;
      // The included layouts are first looked up as plain Views, because their holder types are
      // not View subclasses; each found view is then passed to that layout's own bind.
      View cameraCloudStorageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageEmpty == null) {
        break missingId;
      }
      // If the included view lacks btn_purchase, this nested bind throws its own
      // NullPointerException naming btn_purchase, before camera_cloud_storage_null or
      // tv_camera_cloud_tip are checked; it also requires the included root to be a LinearLayout.
      CameraFragmentCloudPlatformStorageEmptyBinding binding_cameraCloudStorageEmpty = CameraFragmentCloudPlatformStorageEmptyBinding.bind(cameraCloudStorageEmpty);

      id = R.id.camera_cloud_storage_null;
      View cameraCloudStorageNull = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudStorageNull == null) {
        break missingId;
      }
      // Same pattern for the second include; if this nested bind throws, the exception escapes
      // before tv_camera_cloud_tip is looked up.
      CameraFragmentCloudPlatformStorageNullBinding binding_cameraCloudStorageNull = CameraFragmentCloudPlatformStorageNullBinding.bind(cameraCloudStorageNull);

      id = R.id.tv_camera_cloud_tip;
      TextView tvCameraCloudTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraCloudTip == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new CameraFragmentCloudPlatformStorageBinding((RelativeLayout) rootView,
          cameraCloudMoreMotion, cameraCloudOverWarning, cameraCloudStorageContent,
          binding_cameraCloudStorageEmpty, binding_cameraCloudStorageNull, tvCameraCloudTip);
    }
    // Only absences of the six ids checked directly here reach this message; failures inside the
    // nested binds produce their own messages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
