/*
 * Wraps a LinearLayout holding six ImageViews: iv_cloud_bird_identity, iv_cloud_delete,
 * iv_cloud_download, iv_cloud_full_screen, iv_cloud_record and iv_cloud_snapshot. Both inflate
 * overloads inflate the same layout and route the root through bind. bind resolves all six
 * children by ID in declaration order. Only if none is null does it call the private constructor;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class VideoCloudStorageControllerLayoutBinding implements ViewBinding {
  /**
   * The root given to bind, kept as the same reference and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudBirdIdentity;

  @NonNull
  public final ImageView ivCloudDelete;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivCloudFullScreen;

  @NonNull
  public final ImageView ivCloudRecord;

  @NonNull
  public final ImageView ivCloudSnapshot;

  /**
   * Private; reachable only from bind, which guarantees every argument is non-null.
   */
  private VideoCloudStorageControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudBirdIdentity, @NonNull ImageView ivCloudDelete,
      @NonNull ImageView ivCloudDownload, @NonNull ImageView ivCloudFullScreen,
      @NonNull ImageView ivCloudRecord, @NonNull ImageView ivCloudSnapshot) {
    this.rootView = rootView;
    this.ivCloudBirdIdentity = ivCloudBirdIdentity;
    this.ivCloudDelete = ivCloudDelete;
    this.ivCloudDownload = ivCloudDownload;
    this.ivCloudFullScreen = ivCloudFullScreen;
    this.ivCloudRecord = ivCloudRecord;
    this.ivCloudSnapshot = ivCloudSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCloudStorageControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCloudStorageControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens solely through addView when
    // attachToParent is true, which avoids adding the root twice.
    View root = inflater.inflate(R.layout.video_cloud_storage_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCloudStorageControllerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id always
    // holds the ID of the most recent lookup at that point.
    missingId: {
      id = R.id.iv_cloud_bird_identity;
      ImageView ivCloudBirdIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudBirdIdentity == null) {
        break missingId;
      }

      id = R.id.iv_cloud_delete;
      ImageView ivCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDelete == null) {
        break missingId;
      }

      id = R.id.iv_cloud_download;
      ImageView ivCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDownload == null) {
        break missingId;
      }

      // Checked fourth, so when this view and iv_cloud_snapshot are both absent, only
      // iv_cloud_full_screen is named in the exception.
      id = R.id.iv_cloud_full_screen;
      ImageView ivCloudFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_cloud_record;
      ImageView ivCloudRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecord == null) {
        break missingId;
      }

      id = R.id.iv_cloud_snapshot;
      ImageView ivCloudSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSnapshot == null) {
        break missingId;
      }

      // Casts the root without checking; a root of another class throws ClassCastException at this
      // point.
      return new VideoCloudStorageControllerLayoutBinding((LinearLayout) rootView,
          ivCloudBirdIdentity, ivCloudDelete, ivCloudDownload, ivCloudFullScreen, ivCloudRecord,
          ivCloudSnapshot);
    }
    // Turns the int ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
