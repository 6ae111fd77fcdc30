/*
 * Wraps the inflated layout of one cloud-disk list item and exposes its switch button and
 * device-name text view. inflate and bind follow one path: the root is created, optionally
 * attached, then bind finds both children. bind returns the holder only when both are present, and
 * otherwise throws with the name of the missing ID.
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

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraCloudDiskRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The switch button type comes from the project's component package, so the found view must be
   * that class.
   */
  @NonNull
  public final SwitchButton cameraCloudDiskSbDevice;

  @NonNull
  public final TextView cameraCloudDiskTvDeviceName;

  private CameraCloudDiskRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton cameraCloudDiskSbDevice,
      @NonNull TextView cameraCloudDiskTvDeviceName) {
    this.rootView = rootView;
    this.cameraCloudDiskSbDevice = cameraCloudDiskSbDevice;
    this.cameraCloudDiskTvDeviceName = cameraCloudDiskTvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent while not attaching lets the root get parent-derived layout params;
    // attaching happens only through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_cloud_disk_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraCloudDiskRecycleItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // The switch is checked first, so if both views are missing the error names
    // camera_cloud_disk_sb_device.
    missingId: {
      id = R.id.camera_cloud_disk_sb_device;
      SwitchButton cameraCloudDiskSbDevice = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskSbDevice == null) {
        break missingId;
      }

      id = R.id.camera_cloud_disk_tv_device_name;
      TextView cameraCloudDiskTvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudDiskTvDeviceName == null) {
        break missingId;
      }

      // The item root must be a RelativeLayout for this cast to succeed.
      return new CameraCloudDiskRecycleItemBinding((RelativeLayout) rootView,
          cameraCloudDiskSbDevice, cameraCloudDiskTvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
