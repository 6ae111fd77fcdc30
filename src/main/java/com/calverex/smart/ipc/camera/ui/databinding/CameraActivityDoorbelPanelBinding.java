/*
 * Gives typed access to the views of the camera_activity_doorbel_panel layout, including a nested
 * binding for the included toolbar. Both inflate overloads inflate without attaching, optionally
 * add the view to the parent, then call bind. bind looks up each child by id in a fixed order and
 * throws, naming the id, at the first one that is missing. One field, rlCameraPanel, is not looked
 * up at all; it is the root view itself, so the root must be a RelativeLayout.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.calverex.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Immutable holder; its only instances come from bind, after all required views have been found.
 */
public final class CameraActivityDoorbelPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds a binding object for the included toolbar layout, not a View. Its own fields
   * give access to the toolbar's children.
   */
  @NonNull
  public final CameraBaseToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final CameraScreenOperateLayout cameraScreenOperateLayout;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ControlBoardLayout contorllerPanel;

  @NonNull
  public final ImageView ivCameraBack;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final CameraLoadingView lvVideoLoading;

  @NonNull
  public final RelativeLayout previewView;

  @NonNull
  public final CameraControllerToolBar rlCameraControllerToolBar;

  @NonNull
  public final RelativeLayout rlCameraFullTopBar;

  /**
   * This refers to the same object as rootView; bind passes the root in for both.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final RelativeLayout rlController;

  @NonNull
  public final TextView tvWifiSignal;

  private CameraActivityDoorbelPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraBaseToolbarTopViewBinding actionBarLayout,
      @NonNull CameraScreenOperateLayout cameraScreenOperateLayout,
      @NonNull ThingCameraView cameraVideoView, @NonNull ControlBoardLayout contorllerPanel,
      @NonNull ImageView ivCameraBack, @NonNull ImageView ivFullScreen,
      @NonNull CameraLoadingView lvVideoLoading, @NonNull RelativeLayout previewView,
      @NonNull CameraControllerToolBar rlCameraControllerToolBar,
      @NonNull RelativeLayout rlCameraFullTopBar, @NonNull RelativeLayout rlCameraPanel,
      @NonNull RelativeLayout rlController, @NonNull TextView tvWifiSignal) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraScreenOperateLayout = cameraScreenOperateLayout;
    this.cameraVideoView = cameraVideoView;
    this.contorllerPanel = contorllerPanel;
    this.ivCameraBack = ivCameraBack;
    this.ivFullScreen = ivFullScreen;
    this.lvVideoLoading = lvVideoLoading;
    this.previewView = previewView;
    this.rlCameraControllerToolBar = rlCameraControllerToolBar;
    this.rlCameraFullTopBar = rlCameraFullTopBar;
    this.rlCameraPanel = rlCameraPanel;
    this.rlController = rlController;
    this.tvWifiSignal = tvWifiSignal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbelPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbelPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, so bind receives the panel itself
    // and not the parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.camera_activity_doorbel_panel, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbelPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break anywhere in this block jumps straight to building the exception, so the constructor
    // runs only when every lookup has passed.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The included toolbar's root is bound separately by its own binding class. If that nested
      // bind throws, the exception leaves this method directly and does not go through the label,
      // so the message below is not used.
      CameraBaseToolbarTopViewBinding binding_actionBarLayout = CameraBaseToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_screen_operate_layout;
      CameraScreenOperateLayout cameraScreenOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraScreenOperateLayout == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.contorller_panel;
      ControlBoardLayout contorllerPanel = ViewBindings.findChildViewById(rootView, id);
      if (contorllerPanel == null) {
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

      id = R.id.lv_video_loading;
      CameraLoadingView lvVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvVideoLoading == null) {
        break missingId;
      }

      id = R.id.previewView;
      RelativeLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_camera_controller_tool_bar;
      CameraControllerToolBar rlCameraControllerToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraControllerToolBar == null) {
        break missingId;
      }

      id = R.id.rl_camera_full_top_bar;
      RelativeLayout rlCameraFullTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraFullTopBar == null) {
        break missingId;
      }

      // No lookup and no change to id happen here, because the panel is the root view. The cast
      // fails with a ClassCastException, not the missing-view error, if the root is another type.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.rl_controller;
      RelativeLayout rlController = ViewBindings.findChildViewById(rootView, id);
      if (rlController == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal;
      TextView tvWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignal == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as the rlCameraPanel field, so
      // both refer to one object.
      return new CameraActivityDoorbelPanelBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraScreenOperateLayout, cameraVideoView, contorllerPanel, ivCameraBack, ivFullScreen,
          lvVideoLoading, previewView, rlCameraControllerToolBar, rlCameraFullTopBar, rlCameraPanel,
          rlController, tvWifiSignal);
    }
    // id holds the last id assigned before the break. For example, if tv_wifi_signal is absent,
    // the message names tv_wifi_signal. Because the rlCameraPanel step never assigns id, a failure
    // at rl_controller still names rl_controller correctly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
