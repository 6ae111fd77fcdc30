/*
 * Wraps a LinearLayout row of five ImageViews, iv_cloud_delete, iv_cloud_download, iv_cloud_play,
 * iv_cloud_record and iv_cloud_snapshot, as typed final fields. The inflate overloads inflate the
 * layout and delegate to bind. bind resolves the five children by ID in field order and builds the
 * binding only if none is null; otherwise it throws a NullPointerException naming the first
 * missing view.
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

public final class VideoCloudNewuiControllerLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the very view given to bind, cast, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudDelete;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivCloudPlay;

  @NonNull
  public final ImageView ivCloudRecord;

  @NonNull
  public final ImageView ivCloudSnapshot;

  /**
   * Private: bind is the only way to build an instance, so each field is non-null once one exists.
   */
  private VideoCloudNewuiControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudDelete, @NonNull ImageView ivCloudDownload,
      @NonNull ImageView ivCloudPlay, @NonNull ImageView ivCloudRecord,
      @NonNull ImageView ivCloudSnapshot) {
    this.rootView = rootView;
    this.ivCloudDelete = ivCloudDelete;
    this.ivCloudDownload = ivCloudDownload;
    this.ivCloudPlay = ivCloudPlay;
    this.ivCloudRecord = ivCloudRecord;
    this.ivCloudSnapshot = ivCloudSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCloudNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCloudNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root get matching layout params without
    // being added. The optional addView then performs the attach.
    View root = inflater.inflate(R.layout.video_cloud_newui_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCloudNewuiControllerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. With both iv_cloud_play and iv_cloud_snapshot absent, id equals
    // R.id.iv_cloud_play at the break, and only that name is reported.
    missingId: {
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

      id = R.id.iv_cloud_play;
      ImageView ivCloudPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudPlay == null) {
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

      // Casts without a check, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new VideoCloudNewuiControllerLayoutBinding((LinearLayout) rootView, ivCloudDelete,
          ivCloudDownload, ivCloudPlay, ivCloudRecord, ivCloudSnapshot);
    }
    // Resolves the failing int ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
