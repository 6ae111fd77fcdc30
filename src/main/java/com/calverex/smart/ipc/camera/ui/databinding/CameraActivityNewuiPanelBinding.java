/*
 * Holds typed references to the views of the camera_activity_newui_panel layout, so callers can
 * use them without repeated id lookups. Either inflate overload creates the tree and passes its
 * root to bind. bind checks each required child in alphabetical id order, wraps the two included
 * sub-layouts in their own binding objects, and passes everything to the private constructor. A
 * missing child makes bind throw rather than return, so every public field of a returned instance
 * is non-null. The root must be a RelativeLayout, and it is exposed twice: through getRoot and as
 * rlCameraPanel.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.loading.LoadingItemView;
import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.view.CallingLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNewuiPanelBinding implements ViewBinding {
  /**
   * The root view bind received, cast to RelativeLayout; getRoot returns it, and rlCameraPanel
   * holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included top toolbar layout, not a View; the views inside that
   * include are reached through its fields.
   */
  @NonNull
  public final CameraNewuiVideoToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final LinearLayout cameraBottom;

  @NonNull
  public final TextView cameraDecodeTv;

  /**
   * Typed only as View, so code that needs subclass behaviour must cast it.
   */
  @NonNull
  public final View cameraDivide;

  @NonNull
  public final NewUIPTZControlView cameraFullPtz;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Nested binding for the full-screen toolbar include, built from the view found under
   * camera_full_screen_too_bar.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenTooBar;

  @NonNull
  public final ImageView cameraIvOverlay;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final CallingLayout cameraLlSpeaking;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  /**
   * This field and cameraNetworkLayout share the MobileNetworkTipLayout type but come from two
   * distinct ids, so each refers to its own view.
   */
  @NonNull
  public final MobileNetworkTipLayout cameraLowElectricLayout;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final RippleGroupView cameraRgvSingleSpeaking;

  @NonNull
  public final TabViewLayout cameraTabLayout;

  @NonNull
  public final FrameLayout cameraTabMoreLayout;

  @NonNull
  public final TextView cameraTvWifi;

  @NonNull
  public final ConstraintLayout cameraVideoOperaCl;

  @NonNull
  public final RelativeLayout cameraVideoRl;

  @NonNull
  public final ThingCameraView cameraVideoView;

  /**
   * This field and cameraViewScaleButtonFull are two separate ScaleButtonView instances found
   * under different ids.
   */
  @NonNull
  public final ScaleButtonView cameraViewScaleButton;

  @NonNull
  public final ScaleButtonView cameraViewScaleButtonFull;

  @NonNull
  public final LinearLayout guideLl;

  @NonNull
  public final LoadingItemView ivCameraClarity;

  /**
   * Same object as rootView, not a separate child: bind assigns it from the root by cast rather
   * than by lookup.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final TextView tvCameraVideoOsd;

  /**
   * Private, so bind is the only way to build an instance; every argument has been null-checked
   * there, and the final fields keep these references fixed afterwards.
   */
  private CameraActivityNewuiPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiVideoToolbarTopViewBinding actionBarLayout,
      @NonNull LinearLayout cameraBottom, @NonNull TextView cameraDecodeTv,
      @NonNull View cameraDivide, @NonNull NewUIPTZControlView cameraFullPtz,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenTooBar,
      @NonNull ImageView cameraIvOverlay, @NonNull FlickerImageView cameraIvPhoto,
      @NonNull CallingLayout cameraLlSpeaking, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull MobileNetworkTipLayout cameraLowElectricLayout,
      @NonNull MobileNetworkTipLayout cameraNetworkLayout, @NonNull PhotoLayout cameraPhotoLayout,
      @NonNull ChronometerLayout cameraRecordLy,
      @NonNull RippleGroupView cameraRgvSingleSpeaking, @NonNull TabViewLayout cameraTabLayout,
      @NonNull FrameLayout cameraTabMoreLayout, @NonNull TextView cameraTvWifi,
      @NonNull ConstraintLayout cameraVideoOperaCl, @NonNull RelativeLayout cameraVideoRl,
      @NonNull ThingCameraView cameraVideoView, @NonNull ScaleButtonView cameraViewScaleButton,
      @NonNull ScaleButtonView cameraViewScaleButtonFull, @NonNull LinearLayout guideLl,
      @NonNull LoadingItemView ivCameraClarity, @NonNull RelativeLayout rlCameraPanel,
      @NonNull TextView tvCameraVideoOsd) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraBottom = cameraBottom;
    this.cameraDecodeTv = cameraDecodeTv;
    this.cameraDivide = cameraDivide;
    this.cameraFullPtz = cameraFullPtz;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenTooBar = cameraFullScreenTooBar;
    this.cameraIvOverlay = cameraIvOverlay;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraLlSpeaking = cameraLlSpeaking;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraLowElectricLayout = cameraLowElectricLayout;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraRecordLy = cameraRecordLy;
    this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
    this.cameraTabLayout = cameraTabLayout;
    this.cameraTabMoreLayout = cameraTabMoreLayout;
    this.cameraTvWifi = cameraTvWifi;
    this.cameraVideoOperaCl = cameraVideoOperaCl;
    this.cameraVideoRl = cameraVideoRl;
    this.cameraVideoView = cameraVideoView;
    this.cameraViewScaleButton = cameraViewScaleButton;
    this.cameraViewScaleButtonFull = cameraViewScaleButtonFull;
    this.guideLl = guideLl;
    this.ivCameraClarity = ivCameraClarity;
    this.rlCameraPanel = rlCameraPanel;
    this.tvCameraVideoOsd = tvCameraVideoOsd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root, typed as RelativeLayout rather than plain View, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static CameraActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container-derived LayoutParams until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; a non-null parent is used only to generate layout
    // params for the root.
    View root = inflater.inflate(R.layout.camera_activity_newui_panel, parent, false);
    if (attachToParent) {
      // Attachment is done here instead, so passing attachToParent true with a null parent fails
      // at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiPanelBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each check jumps out with id still holding the id just tried. Because the order is
    // alphabetical, missing camera_tv_wifi and guide_ll together are reported as camera_tv_wifi.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The include is found as a plain View, and the nested binding's own bind then fills its
      // fields from that view's subtree.
      CameraNewuiVideoToolbarTopViewBinding binding_actionBarLayout = CameraNewuiVideoToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_bottom;
      LinearLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.camera_decode_tv;
      TextView cameraDecodeTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraDecodeTv == null) {
        break missingId;
      }

      // Looked up as a generic View, so any view type with this id satisfies the check.
      id = R.id.camera_divide;
      View cameraDivide = ViewBindings.findChildViewById(rootView, id);
      if (cameraDivide == null) {
        break missingId;
      }

      id = R.id.camera_full_ptz;
      NewUIPTZControlView cameraFullPtz = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullPtz == null) {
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
      // Second nested binding, built the same way from the full-screen toolbar view.
      CameraFullScreenToolBarBinding binding_cameraFullScreenTooBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenTooBar);

      id = R.id.camera_iv_overlay;
      ImageView cameraIvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvOverlay == null) {
        break missingId;
      }

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_ll_speaking;
      CallingLayout cameraLlSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraLlSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_low_electric_layout;
      // Looked up separately from camera_network_layout, so both ids must exist even though they
      // resolve to the same class.
      MobileNetworkTipLayout cameraLowElectricLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLowElectricLayout == null) {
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

      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
        break missingId;
      }

      id = R.id.camera_rgv_single_speaking;
      RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraRgvSingleSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_tab_layout;
      TabViewLayout cameraTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabLayout == null) {
        break missingId;
      }

      id = R.id.camera_tab_more_layout;
      FrameLayout cameraTabMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabMoreLayout == null) {
        break missingId;
      }

      id = R.id.camera_tv_wifi;
      TextView cameraTvWifi = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvWifi == null) {
        break missingId;
      }

      id = R.id.camera_video_opera_cl;
      ConstraintLayout cameraVideoOperaCl = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoOperaCl == null) {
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

      id = R.id.camera_view_scale_button;
      ScaleButtonView cameraViewScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewScaleButton == null) {
        break missingId;
      }

      id = R.id.camera_view_scale_button_full;
      ScaleButtonView cameraViewScaleButtonFull = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewScaleButtonFull == null) {
        break missingId;
      }

      id = R.id.guide_ll;
      LinearLayout guideLl = ViewBindings.findChildViewById(rootView, id);
      if (guideLl == null) {
        break missingId;
      }

      id = R.id.iv_camera_clarity;
      LoadingItemView ivCameraClarity = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraClarity == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root itself would not be found
      // by id. It is therefore taken by cast with no null check. This cast runs before the
      // tv_camera_video_osd check, so a non-RelativeLayout root throws ClassCastException even if
      // that view is also missing.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.tv_camera_video_osd;
      TextView tvCameraVideoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraVideoOsd == null) {
        break missingId;
      }

      // Reached only after all twenty-seven child lookups succeed. rootView and rlCameraPanel are
      // passed as the same object, so the two fields are identical.
      return new CameraActivityNewuiPanelBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraBottom, cameraDecodeTv, cameraDivide, cameraFullPtz, cameraFullScreenOl,
          binding_cameraFullScreenTooBar, cameraIvOverlay, cameraIvPhoto, cameraLlSpeaking,
          cameraLoadingImg, cameraLowElectricLayout, cameraNetworkLayout, cameraPhotoLayout,
          cameraRecordLy, cameraRgvSingleSpeaking, cameraTabLayout, cameraTabMoreLayout,
          cameraTvWifi, cameraVideoOperaCl, cameraVideoRl, cameraVideoView, cameraViewScaleButton,
          cameraViewScaleButtonFull, guideLl, ivCameraClarity, rlCameraPanel, tvCameraVideoOsd);
    }
    // getResourceName gives the id in package:id/name form; for example, a missing
    // camera_video_view produces a message ending in id/camera_video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
