/*
 * Binds a LinearLayout holding five ImageViews, iv_fullscreen, iv_mute, iv_quality, iv_record and
 * iv_snapshot, exposed as final fields. Each inflate overload inflates the same layout and returns
 * the result of bind. bind looks up the children in field order and builds the holder only when
 * every lookup succeeds. On the first failure it throws a NullPointerException carrying that
 * view's resource name.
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

public final class VideoLiveNewuiControllerLayoutBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns this reference unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivQuality;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSnapshot;

  /**
   * Private, so only bind creates instances, and only after all five lookups have returned
   * non-null.
   */
  private VideoLiveNewuiControllerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivMute, @NonNull ImageView ivQuality,
      @NonNull ImageView ivRecord, @NonNull ImageView ivSnapshot) {
    this.rootView = rootView;
    this.ivFullscreen = ivFullscreen;
    this.ivMute = ivMute;
    this.ivQuality = ivQuality;
    this.ivRecord = ivRecord;
    this.ivSnapshot = ivSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLiveNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLiveNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. attachToParent alone decides whether addView
    // attaches the root.
    View root = inflater.inflate(R.layout.video_live_newui_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLiveNewuiControllerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id naming that
    // view.
    missingId: {
      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_quality;
      ImageView ivQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivQuality == null) {
        break missingId;
      }

      // Example: a root lacking only iv_record passes the first three lookups, then breaks here
      // with id equal to R.id.iv_record.
      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      // An unchecked cast of the root; if it is not a LinearLayout, ClassCastException is thrown
      // here.
      return new VideoLiveNewuiControllerLayoutBinding((LinearLayout) rootView, ivFullscreen, ivMute,
          ivQuality, ivRecord, ivSnapshot);
    }
    // getResourceName converts the failing int ID into its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
