/*
 * Inflates the camera_preset_point_preview_activity layout and binds its LinearLayout root to
 * eight typed fields: a nested binding, a LoadingImageView, a ThingCameraView, a LinearLayout with
 * two ImageViews, a RelativeLayout and a NewUIPTZControlView. Control passes from either inflate
 * overload into bind. bind checks the eight ids one after another, in the alphabetical order of
 * their names, and hands the found views to the private constructor. The fields are final, so a
 * binding keeps the same views for its whole life.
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

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view found under action_bar_layout. Callers use this nested binding rather than
   * the raw view.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  /**
   * Declared as ThingCameraView, so the view with id camera_video_view must be of that class or a
   * subclass. Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final LinearLayout cloudPlatformControl;

  @NonNull
  public final ImageView cloudPlatformControlEnlarge;

  @NonNull
  public final ImageView cloudPlatformControlShrink;

  @NonNull
  public final RelativeLayout cloudVideoLayout;

  @NonNull
  public final NewUIPTZControlView ptzControl;

  private CameraPresetPointPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull LoadingImageView cameraLoadingImg, @NonNull ThingCameraView cameraVideoView,
      @NonNull LinearLayout cloudPlatformControl,
      @NonNull ImageView cloudPlatformControlEnlarge,
      @NonNull ImageView cloudPlatformControlShrink, @NonNull RelativeLayout cloudVideoLayout,
      @NonNull NewUIPTZControlView ptzControl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraVideoView = cameraVideoView;
    this.cloudPlatformControl = cloudPlatformControl;
    this.cloudPlatformControlEnlarge = cloudPlatformControlEnlarge;
    this.cloudPlatformControlShrink = cloudPlatformControlShrink;
    this.cloudVideoLayout = cloudVideoLayout;
    this.ptzControl = ptzControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root, which bind requires. The
    // third argument stays false even when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_preset_point_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPresetPointPreviewActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The lookups run in a fixed order starting with the action bar. The first null ends the
      // block, so later ids are not searched once one is missing.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, before any of the other seven lookups.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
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

      id = R.id.cloud_video_layout;
      RelativeLayout cloudVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoLayout == null) {
        break missingId;
      }

      id = R.id.ptz_control;
      NewUIPTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping the two ImageView arguments
      // would still compile but would bind enlarge and shrink the wrong way round.
      return new CameraPresetPointPreviewActivityBinding((LinearLayout) rootView,
          binding_actionBarLayout, cameraLoadingImg, cameraVideoView, cloudPlatformControl,
          cloudPlatformControlEnlarge, cloudPlatformControlShrink, cloudVideoLayout, ptzControl);
    }
    // For example, if every view through cloud_platform_control_shrink is found but
    // cloud_video_layout is missing, id still holds R.id.cloud_video_layout. The message then ends
    // with that resource's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
