/*
 * Gives typed access to the views of the camera_activity_doorbell_playback layout. Both inflate
 * overloads end in bind, which looks up eleven child views and one nested toolbar binding by id.
 * It stops at the first one that is absent, or else passes them all to the private constructor.
 * The resulting object holds only references into that one view tree, whose root getRoot returns,
 * so it stays valid as long as that tree is in use.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellPlaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraBaseToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final DrawableTextView dtvMonth;

  @NonNull
  public final DrawableTextView dtvNoData;

  @NonNull
  public final ImageView ivCameraBack;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LoadingImageViewButton ivMute;

  @NonNull
  public final CameraLoadingView lvVideoLoading;

  @NonNull
  public final RelativeLayout mediaLayout;

  @NonNull
  public final RelativeLayout rlCameraFullTopBar;

  @NonNull
  public final RelativeLayout rlController;

  @NonNull
  public final RecyclerView rvRecTimer;

  @NonNull
  public final ThingCameraView tmvVideoView;

  private CameraActivityDoorbellPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraBaseToolbarTopViewBinding actionBarLayout,
      @NonNull DrawableTextView dtvMonth, @NonNull DrawableTextView dtvNoData,
      @NonNull ImageView ivCameraBack, @NonNull ImageView ivFullScreen,
      @NonNull LoadingImageViewButton ivMute, @NonNull CameraLoadingView lvVideoLoading,
      @NonNull RelativeLayout mediaLayout, @NonNull RelativeLayout rlCameraFullTopBar,
      @NonNull RelativeLayout rlController, @NonNull RecyclerView rvRecTimer,
      @NonNull ThingCameraView tmvVideoView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.dtvMonth = dtvMonth;
    this.dtvNoData = dtvNoData;
    this.ivCameraBack = ivCameraBack;
    this.ivFullScreen = ivFullScreen;
    this.ivMute = ivMute;
    this.lvVideoLoading = lvVideoLoading;
    this.mediaLayout = mediaLayout;
    this.rlCameraFullTopBar = rlCameraFullTopBar;
    this.rlController = rlController;
    this.rvRecTimer = rvRecTimer;
    this.tmvVideoView = tmvVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellPlaybackBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied, so use the three-argument
    // form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellPlaybackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, while the parent still supplies layout params; adding the view by hand below means
    // bind receives that root either way.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_playback, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbellPlaybackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break carries the id of the view that failed;
    // lookups run in field order, so if dtv_month and rl_controller are both absent the reported
    // one is dtv_month.
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById searches the descendants of rootView and yields null when none of them
      // has the id.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Resolving the toolbar's own children is left to the nested binding, which runs before any
      // later id here is checked.
      CameraBaseToolbarTopViewBinding binding_actionBarLayout = CameraBaseToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.dtv_month;
      DrawableTextView dtvMonth = ViewBindings.findChildViewById(rootView, id);
      if (dtvMonth == null) {
        break missingId;
      }

      id = R.id.dtv_no_data;
      DrawableTextView dtvNoData = ViewBindings.findChildViewById(rootView, id);
      if (dtvNoData == null) {
        break missingId;
      }

      id = R.id.iv_camera_back;
      ImageView ivCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBack == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      LoadingImageViewButton ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.lv_video_loading;
      CameraLoadingView lvVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvVideoLoading == null) {
        break missingId;
      }

      id = R.id.media_layout;
      RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.rl_camera_full_top_bar;
      RelativeLayout rlCameraFullTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraFullTopBar == null) {
        break missingId;
      }

      id = R.id.rl_controller;
      RelativeLayout rlController = ViewBindings.findChildViewById(rootView, id);
      if (rlController == null) {
        break missingId;
      }

      id = R.id.rv_rec_timer;
      RecyclerView rvRecTimer = ViewBindings.findChildViewById(rootView, id);
      if (rvRecTimer == null) {
        break missingId;
      }

      id = R.id.tmv_video_view;
      ThingCameraView tmvVideoView = ViewBindings.findChildViewById(rootView, id);
      if (tmvVideoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even after every child is found.
      return new CameraActivityDoorbellPlaybackBinding((RelativeLayout) rootView,
          binding_actionBarLayout, dtvMonth, dtvNoData, ivCameraBack, ivFullScreen, ivMute,
          lvVideoLoading, mediaLayout, rlCameraFullTopBar, rlController, rvRecTimer,
          tmvVideoView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name, of
    // the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
