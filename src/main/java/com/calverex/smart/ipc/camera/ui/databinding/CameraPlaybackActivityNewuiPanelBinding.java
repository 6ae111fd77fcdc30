/*
 * Binds the playback panel layout, a RelativeLayout root with the video view, timebar, cloud
 * playback controls, full-screen controls and status widgets. inflate creates the tree from the
 * layout resource and passes its root to bind. bind resolves each child by id in field order and
 * wraps two included sub-layouts in their own binding classes. Required views that are missing
 * stop binding with an exception naming the first one absent. Three views are optional and may be
 * null in a returned binding, so callers must null-check those fields before use.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPlaybackActivityNewuiPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the included top toolbar rather than a view; its views are reached
   * through this object's own fields.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;

  /**
   * Null when the bound layout has no bottom_bar view; the other layout views do not depend on it.
   */
  @Nullable
  public final FrameLayout bottomBar;

  @NonNull
  public final CameraCloudVideoController cameraCloudController;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * A nested binding for the included full-screen toolbar, built from the view found under
   * camera_full_screen_too_bar.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final RelativeLayout cameraPlaybackOperaRl;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButton;

  @NonNull
  public final ScaleButtonView cameraPlaybackScaleButtonFull;

  @NonNull
  public final ThingCameraView cameraPlaybackVideoView;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final CloudTimebarView ctvPlayback;

  @NonNull
  public final DrawableTextView dtvMonth;

  @NonNull
  public final FrameLayout flTimebarView;

  @NonNull
  public final ImageView ivCameraFullPlay;

  @NonNull
  public final ImageView ivCameraMute;

  @NonNull
  public final ImageView ivFullScreen;

  /**
   * The same object as the root returned by getRoot, since bind assigns the root here without a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  /**
   * Null when the layout has no sv_timebar_container; flTimebarView, by contrast, is required.
   */
  @Nullable
  public final ScrollView svTimebarContainer;

  @NonNull
  public final LinearLayout timelineTip;

  @NonNull
  public final TextView tvCameraSpeed;

  @NonNull
  public final TextView tvCameraSpeedFullScreen;

  /**
   * Null when the layout has no tv_camera_video_osd view.
   */
  @Nullable
  public final TextView tvCameraVideoOsd;

  private CameraPlaybackActivityNewuiPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewBinding actionBarLayout,
      @Nullable FrameLayout bottomBar, @NonNull CameraCloudVideoController cameraCloudController,
      @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull FlickerImageView cameraIvPhoto, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull MobileNetworkTipLayout cameraNetworkLayout,
      @NonNull PhotoLayout cameraPhotoLayout, @NonNull RelativeLayout cameraPlaybackOperaRl,
      @NonNull ScaleButtonView cameraPlaybackScaleButton,
      @NonNull ScaleButtonView cameraPlaybackScaleButtonFull,
      @NonNull ThingCameraView cameraPlaybackVideoView,
      @NonNull ChronometerLayout cameraRecordLy, @NonNull CloudTimebarView ctvPlayback,
      @NonNull DrawableTextView dtvMonth, @NonNull FrameLayout flTimebarView,
      @NonNull ImageView ivCameraFullPlay, @NonNull ImageView ivCameraMute,
      @NonNull ImageView ivFullScreen, @NonNull RelativeLayout rlCameraPanel,
      @Nullable ScrollView svTimebarContainer, @NonNull LinearLayout timelineTip,
      @NonNull TextView tvCameraSpeed, @NonNull TextView tvCameraSpeedFullScreen,
      @Nullable TextView tvCameraVideoOsd) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.bottomBar = bottomBar;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraPlaybackOperaRl = cameraPlaybackOperaRl;
    this.cameraPlaybackScaleButton = cameraPlaybackScaleButton;
    this.cameraPlaybackScaleButtonFull = cameraPlaybackScaleButtonFull;
    this.cameraPlaybackVideoView = cameraPlaybackVideoView;
    this.cameraRecordLy = cameraRecordLy;
    this.ctvPlayback = ctvPlayback;
    this.dtvMonth = dtvMonth;
    this.flTimebarView = flTimebarView;
    this.ivCameraFullPlay = ivCameraFullPlay;
    this.ivCameraMute = ivCameraMute;
    this.ivFullScreen = ivFullScreen;
    this.rlCameraPanel = rlCameraPanel;
    this.svTimebarContainer = svTimebarContainer;
    this.timelineTip = timelineTip;
    this.tvCameraSpeed = tvCameraSpeed;
    this.tvCameraSpeedFullScreen = tvCameraSpeedFullScreen;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlaybackActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent-based layout params and returns the
    // inflated root itself, which bind needs. Attaching with true would return parent instead.
    View root = inflater.inflate(R.layout.camera_playback_activity_newui_panel, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiPanelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its resource id left in id;
    // optional views (bottom bar, timebar container, OSD text) may be null.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // The include is first found as a plain View so that its existence can be checked. Only then
      // is it wrapped in its own binding.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Any failure inside the nested bind, such as a missing view within the toolbar, comes from
      // that class, not from the check below.
      CameraNewuiVideoToolbarTopViewBinding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.bottom_bar;
      // id is set but no check follows, and the next lookup overwrites it, so a missing bottom bar
      // is never the id named in the exception.
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.camera_cloud_controller;
      CameraCloudVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudController == null) {
        break missingId;
      }

      id = R.id.camera_cloud_opera;
      CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOpera == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_ol;
      CameraFullScreenOperateLayout cameraFullScreenOl = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenOl == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_too_bar;
      View cameraFullScreenTooBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenTooBar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check above, so the nested bind never receives null
      // from this method.
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_network_layout;
      MobileNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkLayout == null) {
        break missingId;
      }

      id = R.id.camera_photo_layout;
      PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoLayout == null) {
        break missingId;
      }

      id = R.id.camera_playback_opera_rl;
      RelativeLayout cameraPlaybackOperaRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackOperaRl == null) {
        break missingId;
      }

      id = R.id.camera_playback_scale_button;
      ScaleButtonView cameraPlaybackScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackScaleButton == null) {
        break missingId;
      }

      id = R.id.camera_playback_scale_button_full;
      ScaleButtonView cameraPlaybackScaleButtonFull = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackScaleButtonFull == null) {
        break missingId;
      }

      id = R.id.camera_playback_video_view;
      ThingCameraView cameraPlaybackVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlaybackVideoView == null) {
        break missingId;
      }

      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
        break missingId;
      }

      id = R.id.ctv_playback;
      CloudTimebarView ctvPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ctvPlayback == null) {
        break missingId;
      }

      id = R.id.dtv_month;
      DrawableTextView dtvMonth = ViewBindings.findChildViewById(rootView, id);
      if (dtvMonth == null) {
        break missingId;
      }

      id = R.id.fl_timebar_view;
      FrameLayout flTimebarView = ViewBindings.findChildViewById(rootView, id);
      if (flTimebarView == null) {
        break missingId;
      }

      id = R.id.iv_camera_full_play;
      ImageView ivCameraFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFullPlay == null) {
        break missingId;
      }

      id = R.id.iv_camera_mute;
      ImageView ivCameraMute = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMute == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      // No lookup for the panel field: the root is reused, which requires the root to be a
      // RelativeLayout or this cast throws ClassCastException.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.sv_timebar_container;
      // Like bottomBar, a null result here passes through unchecked, and id is overwritten by the
      // timeline_tip lookup.
      ScrollView svTimebarContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.timeline_tip;
      LinearLayout timelineTip = ViewBindings.findChildViewById(rootView, id);
      if (timelineTip == null) {
        break missingId;
      }

      id = R.id.tv_camera_speed;
      TextView tvCameraSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSpeed == null) {
        break missingId;
      }

      id = R.id.tv_camera_speed_full_screen;
      TextView tvCameraSpeedFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSpeedFullScreen == null) {
        break missingId;
      }

      id = R.id.tv_camera_video_osd;
      // The last lookup may return null without leaving the block, so reaching the constructor
      // needs only the required views to be present.
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);

      // The root is cast again for the rootView argument, so rootView and rlCameraPanel end up
      // holding the same object.
      return new CameraPlaybackActivityNewuiPanelBinding((RelativeLayout) rootView,
          binding_actionBarLayout, bottomBar, cameraCloudController, cameraCloudOpera,
          cameraFullScreenOl, binding_cameraFullScreenTooBar, cameraIvPhoto, cameraLoadingImg,
          cameraNetworkLayout, cameraPhotoLayout, cameraPlaybackOperaRl, cameraPlaybackScaleButton,
          cameraPlaybackScaleButtonFull, cameraPlaybackVideoView, cameraRecordLy, ctvPlayback,
          dtvMonth, flTimebarView, ivCameraFullPlay, ivCameraMute, ivFullScreen, rlCameraPanel,
          svTimebarContainer, timelineTip, tvCameraSpeed, tvCameraSpeedFullScreen, tvCameraVideoOsd
          );
    }
    // Reached only by a break, with id holding the first required view that was missing. For
    // example, if camera_cloud_controller and dtv_month are both absent, the message names
    // camera_cloud_controller, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
