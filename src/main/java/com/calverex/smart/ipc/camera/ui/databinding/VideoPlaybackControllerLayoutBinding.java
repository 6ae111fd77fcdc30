/*
 * Binds the views of the video_playback_controller_layout layout to typed fields. inflate builds
 * the view tree from that layout and hands its root to bind. bind looks up six ImageViews by id
 * under that root and builds the binding only when all of them are found. The root must be a
 * LinearLayout, since bind casts it. If any lookup fails, bind throws a NullPointerException
 * naming the first missing id, so callers get either a full binding or none.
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

/**
 * Every field is final and set once in the private constructor, so instances are made only through
 * bind.
 */
public final class VideoPlaybackControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudDelete;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivCloudRecord;

  @NonNull
  public final ImageView ivCloudSnapshot;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivVerticalFullScreen;

  private VideoPlaybackControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudDelete, @NonNull ImageView ivCloudDownload,
      @NonNull ImageView ivCloudRecord, @NonNull ImageView ivCloudSnapshot,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivVerticalFullScreen) {
    this.rootView = rootView;
    this.ivCloudDelete = ivCloudDelete;
    this.ivCloudDownload = ivCloudDownload;
    this.ivCloudRecord = ivCloudRecord;
    this.ivCloudSnapshot = ivCloudSnapshot;
    this.ivFullScreen = ivFullScreen;
    this.ivVerticalFullScreen = ivVerticalFullScreen;
  }

  /**
   * Returns the LinearLayout that bind received, which is the top view of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaybackControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlaybackControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only informs inflation. Attaching
    // happens below, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_playback_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlaybackControllerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_vertical_full_screen;
      ImageView ivVerticalFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalFullScreen == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new VideoPlaybackControllerLayoutBinding((LinearLayout) rootView, ivCloudDelete,
          ivCloudDownload, ivCloudRecord, ivCloudSnapshot, ivFullScreen, ivVerticalFullScreen);
    }
    // Turns the id of the view that was not found into its resource name, in the package:id/name
    // form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
