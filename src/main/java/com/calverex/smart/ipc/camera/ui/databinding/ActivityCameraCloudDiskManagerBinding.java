/*
 * Ties the cloud disk management screen's layout to typed references: a toolbar binding plus five
 * text views under a LinearLayout root. inflate creates the tree from
 * activity_camera_cloud_disk_manager and hands the root to bind. bind looks up each required id in
 * turn and stops at the first one missing, reporting it through a NullPointerException with the
 * resource name. Only a fully successful lookup pass reaches the private constructor, so every
 * public field is non-null.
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

public final class ActivityCameraCloudDiskManagerBinding implements ViewBinding {
  /**
   * Root kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraCloudDiskTxtExpriedDate;

  @NonNull
  public final TextView cameraCloudDiskTxtOrderCheck;

  @NonNull
  public final TextView cameraCloudDiskTxtRenew;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceName;

  @NonNull
  public final TextView cameraCloudDiskTxtServiceStatus;

  /**
   * Private; bind is its only caller, and it supplies views it has already checked for null.
   */
  private ActivityCameraCloudDiskManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraCloudDiskTxtExpriedDate,
      @NonNull TextView cameraCloudDiskTxtOrderCheck, @NonNull TextView cameraCloudDiskTxtRenew,
      @NonNull TextView cameraCloudDiskTxtServiceName,
      @NonNull TextView cameraCloudDiskTxtServiceStatus) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudDiskTxtExpriedDate = cameraCloudDiskTxtExpriedDate;
    this.cameraCloudDiskTxtOrderCheck = cameraCloudDiskTxtOrderCheck;
    this.cameraCloudDiskTxtRenew = cameraCloudDiskTxtRenew;
    this.cameraCloudDiskTxtServiceName = cameraCloudDiskTxtServiceName;
    this.cameraCloudDiskTxtServiceStatus = cameraCloudDiskTxtServiceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving attachment and layout params to the caller.
   */
  @NonNull
  public static ActivityCameraCloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent, when given, only shapes the root's
    // layout params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.activity_camera_cloud_disk_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCloudDiskManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // Searches under rootView, excluding rootView itself; a null result ends the walk at this
      // id.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The found toolbar view is bound into its nested binding at once, before the text view
      // lookups.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_cloud_disk_txt_expried_date;
      TextView cameraCloudDiskTxtExpriedDate = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtExpriedDate == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_order_check;
      TextView cameraCloudDiskTxtOrderCheck = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtOrderCheck == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_renew;
      TextView cameraCloudDiskTxtRenew = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtRenew == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_name;
      TextView cameraCloudDiskTxtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceName == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_txt_service_status;
      TextView cameraCloudDiskTxtServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTxtServiceStatus == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root, so changing the layout's root type breaks bind with
      // ClassCastException.
      return new ActivityCameraCloudDiskManagerBinding((LinearLayout) rootView,
          binding_actionBarLayout, cameraCloudDiskTxtExpriedDate, cameraCloudDiskTxtOrderCheck,
          cameraCloudDiskTxtRenew, cameraCloudDiskTxtServiceName, cameraCloudDiskTxtServiceStatus);
    }
    // The break leaves id on the failed lookup. A missing renew text view, for example, reports
    // the qualified name of R.id.camera_cloud_disk_txt_renew after the first three lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
