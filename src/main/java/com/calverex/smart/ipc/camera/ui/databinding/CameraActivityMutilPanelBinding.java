/*
 * Binds a RelativeLayout-rooted panel layout to seventeen typed fields. These include TextViews,
 * ImageViews, a Toolbar, a LinearLayout, an InterceptViewPager and several custom layouts, plus
 * four nested bindings built from included sub-layouts. Both inflate overloads end in bind. bind
 * looks up the ids in a fixed order and hands each included container to its own binding's bind as
 * soon as it is found. Only after every lookup succeeds does it call the private constructor. The
 * first lookup that returns null aborts bind with a NullPointerException naming that id, so a
 * returned instance has every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.MultiTabSelectLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.multi.widget.InterceptViewPager;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityMutilPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds a nested binding rather than a View. The container found under
   * camera_full_ptz_layout is passed to that binding's bind, and its inner views are reached
   * through this field instead of through fresh id lookups.
   */
  @NonNull
  public final CameraFullPlatformPtzControlBinding cameraFullPtzLayout;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final MultiTabSelectLayout cameraMultiSelect;

  @NonNull
  public final PhotoLayout cameraNvrFlvSnapshot;

  @NonNull
  public final TabViewLayout cameraTabLayout;

  /**
   * This field, cameraFullScreenTooBar and guideLl also hold nested bindings. Each one wraps the
   * view found under its own id, in the same way as cameraFullPtzLayout.
   */
  @NonNull
  public final CameraPlatformPtzControlBinding fragmentCloudPlatformControlLayout;

  @NonNull
  public final CameraMultiGuideBinding guideLl;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivMultiClose;

  @NonNull
  public final ImageView ivMultiTip;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvNoDeviceTip;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final InterceptViewPager vpMain;

  /**
   * The constructor is private, so instances come only from bind once all lookups have succeeded.
   * It stores the references it is given without checking them.
   */
  private CameraActivityMutilPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraFullPlatformPtzControlBinding cameraFullPtzLayout,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull MultiTabSelectLayout cameraMultiSelect, @NonNull PhotoLayout cameraNvrFlvSnapshot,
      @NonNull TabViewLayout cameraTabLayout,
      @NonNull CameraPlatformPtzControlBinding fragmentCloudPlatformControlLayout,
      @NonNull CameraMultiGuideBinding guideLl, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivMultiClose, @NonNull ImageView ivMultiTip, @NonNull LinearLayout llTools,
      @NonNull TextView tbTitleView, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvNoDeviceTip, @NonNull TextView tvRoomName,
      @NonNull InterceptViewPager vpMain) {
    this.rootView = rootView;
    this.cameraFullPtzLayout = cameraFullPtzLayout;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraMultiSelect = cameraMultiSelect;
    this.cameraNvrFlvSnapshot = cameraNvrFlvSnapshot;
    this.cameraTabLayout = cameraTabLayout;
    this.fragmentCloudPlatformControlLayout = fragmentCloudPlatformControlLayout;
    this.guideLl = guideLl;
    this.ivFullScreen = ivFullScreen;
    this.ivMultiClose = ivMultiClose;
    this.ivMultiTip = ivMultiTip;
    this.llTools = llTools;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
    this.tvNoDeviceTip = tvNoDeviceTip;
    this.tvRoomName = tvRoomName;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates without a parent and leaves the new tree detached. The caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CameraActivityMutilPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMutilPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent serves only for layout params. The manual addView
    // below makes attachToParent true with a null parent fail on that call.
    View root = inflater.inflate(R.layout.camera_activity_mutil_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMutilPanelBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a break leaves it on the failing id. For example, if
    // ll_tools were missing, the eleven earlier lookups succeed, the break skips to the end and
    // the message names ll_tools; tb_title_view and the later ids are never tried.
    int id;
    missingId: {
      id = R.id.camera_full_ptz_layout;
      View cameraFullPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtzLayout == null) {
        break missingId;
      }
      // The container is handed to its nested binding immediately, before any later id is looked
      // up. The constructor then receives that binding, not the raw View.
      CameraFullPlatformPtzControlBinding binding_cameraFullPtzLayout = CameraFullPlatformPtzControlBinding.bind(cameraFullPtzLayout);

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
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_multi_select;
      MultiTabSelectLayout cameraMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (cameraMultiSelect == null) {
        break missingId;
      }

      id = R.id.camera_nvr_flv_snapshot;
      PhotoLayout cameraNvrFlvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cameraNvrFlvSnapshot == null) {
        break missingId;
      }

      id = R.id.camera_tab_layout;
      TabViewLayout cameraTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cloud_platform_control_layout;
      View fragmentCloudPlatformControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCloudPlatformControlLayout == null) {
        break missingId;
      }
      CameraPlatformPtzControlBinding binding_fragmentCloudPlatformControlLayout = CameraPlatformPtzControlBinding.bind(fragmentCloudPlatformControlLayout);

      id = R.id.guide_ll;
      View guideLl = ViewBindings.findChildViewById(rootView, id);
      if (guideLl == null) {
        break missingId;
      }
      CameraMultiGuideBinding binding_guideLl = CameraMultiGuideBinding.bind(guideLl);

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_multi_close;
      ImageView ivMultiClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiClose == null) {
        break missingId;
      }

      id = R.id.iv_multi_tip;
      ImageView ivMultiTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiTip == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_no_device_tip;
      TextView tvNoDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceTip == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.vp_main;
      InterceptViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, which getRoot also promises; any other
      // root type throws a ClassCastException here.
      return new CameraActivityMutilPanelBinding((RelativeLayout) rootView,
          binding_cameraFullPtzLayout, cameraFullScreenOl, binding_cameraFullScreenTooBar,
          cameraMultiSelect, cameraNvrFlvSnapshot, cameraTabLayout,
          binding_fragmentCloudPlatformControlLayout, binding_guideLl, ivFullScreen, ivMultiClose,
          ivMultiTip, llTools, tbTitleView, toolbarTopView, tvNoDeviceTip, tvRoomName, vpMain);
    }
    // getResourceName turns the failed int id back into its resource name, so the exception
    // message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
