/*
 * Binds the video panel layout. Its ConstraintLayout root holds a loading image, a stop image, a
 * RelativeLayout, the camera view, a player controller and a status image. bind resolves those six
 * children by id in order and throws on the first one that is absent. The seventh field,
 * videoPanel, is the root itself, so getRoot and videoPanel return the same object. Callers
 * normally reach bind through inflate, which creates the layout and optionally attaches it to a
 * parent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

public final class CameraIncludeVideoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final ImageView cameraStopImg;

  @NonNull
  public final RelativeLayout cameraVideoRl;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ConstraintLayout videoPanel;

  @NonNull
  public final VideoPlayerController videoPlayerController;

  @NonNull
  public final ImageView videoStatus;

  private CameraIncludeVideoPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ImageView cameraStopImg,
      @NonNull RelativeLayout cameraVideoRl, @NonNull ThingCameraView cameraVideoView,
      @NonNull ConstraintLayout videoPanel,
      @NonNull VideoPlayerController videoPlayerController, @NonNull ImageView videoStatus) {
    this.rootView = rootView;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraStopImg = cameraStopImg;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.videoPanel = videoPanel;
    this.videoPlayerController = videoPlayerController;
    this.videoStatus = videoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraIncludeVideoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraIncludeVideoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the panel root itself, which bind needs. Attaching to the
    // parent then happens explicitly, and only when asked; a null parent is then not allowed.
    View root = inflater.inflate(R.layout.camera_include_video_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraIncludeVideoPanelBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so the code after the block can name
    // whichever view was missing.
    missingId: {
      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_stop_img;
      ImageView cameraStopImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraStopImg == null) {
        break missingId;
      }

      id = R.id.camera_video_rl;
      RelativeLayout cameraVideoRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoRl == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      // The root itself is the video panel.
      ConstraintLayout videoPanel = (ConstraintLayout) rootView;

      // The lookups resume after the root assignment. videoPanel has no null check because it is
      // the cast root, so a layout can never fail on it.
      id = R.id.video_player_controller;
      VideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      id = R.id.video_status;
      ImageView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      // rootView is cast twice, once into videoPanel and once as the root. Both fields therefore
      // refer to the same ConstraintLayout, and a non-ConstraintLayout root would already have
      // thrown at the earlier cast.
      return new CameraIncludeVideoPanelBinding((ConstraintLayout) rootView, cameraLoadingImg,
          cameraStopImg, cameraVideoRl, cameraVideoView, videoPanel, videoPlayerController,
          videoStatus);
    }
    // Only a break reaches this point. The exception carries the resource name of the child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
