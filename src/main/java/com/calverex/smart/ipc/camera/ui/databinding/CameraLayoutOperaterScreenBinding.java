/*
 * Binds the camera_layout_operater_screen layout to one object with a typed final field per view.
 * Its RelativeLayout root holds the mute, play and speak buttons, a playback area, a time ruler
 * and a quality label. Callers either inflate through the overloads or call bind on a view they
 * already hold. Both paths resolve every field in bind, so a built binding never has a null field.
 * The root is exposed twice, through getRoot and as rlCameraFullOperator.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.loading.LoadingTextView;
import com.calverex.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutOperaterScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingImageViewButton ivCameraMutePreviewScreen;

  @NonNull
  public final ImageView ivCameraPlayScreen;

  @NonNull
  public final ImageView ivCameraSpeakScreen;

  @NonNull
  public final RelativeLayout llPlaybackOperate;

  /**
   * This is the same object as the root: bind assigns it from rootView rather than looking it up
   * by id.
   */
  @NonNull
  public final RelativeLayout rlCameraFullOperator;

  @NonNull
  public final OldTimebarView rvRulerScreen;

  @NonNull
  public final LoadingTextView tvQuality;

  private CameraLayoutOperaterScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingImageViewButton ivCameraMutePreviewScreen,
      @NonNull ImageView ivCameraPlayScreen, @NonNull ImageView ivCameraSpeakScreen,
      @NonNull RelativeLayout llPlaybackOperate, @NonNull RelativeLayout rlCameraFullOperator,
      @NonNull OldTimebarView rvRulerScreen, @NonNull LoadingTextView tvQuality) {
    this.rootView = rootView;
    this.ivCameraMutePreviewScreen = ivCameraMutePreviewScreen;
    this.ivCameraPlayScreen = ivCameraPlayScreen;
    this.ivCameraSpeakScreen = ivCameraSpeakScreen;
    this.llPlaybackOperate = llPlaybackOperate;
    this.rlCameraFullOperator = rlCameraFullOperator;
    this.rvRulerScreen = rvRulerScreen;
    this.tvQuality = tvQuality;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutOperaterScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutOperaterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_operater_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutOperaterScreenBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its id.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was just
    // not found. For example, if the ruler is absent, id holds R.id.rv_ruler_screen when control
    // reaches the throw.
    missingId: {
      id = R.id.iv_camera_mute_preview_screen;
      // findChildViewById searches below the root and returns null when the id is absent. The
      // result is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException instead.
      LoadingImageViewButton ivCameraMutePreviewScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMutePreviewScreen == null) {
        break missingId;
      }

      id = R.id.iv_camera_play_screen;
      ImageView ivCameraPlayScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPlayScreen == null) {
        break missingId;
      }

      id = R.id.iv_camera_speak_screen;
      ImageView ivCameraSpeakScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSpeakScreen == null) {
        break missingId;
      }

      id = R.id.ll_playback_operate;
      RelativeLayout llPlaybackOperate = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackOperate == null) {
        break missingId;
      }

      // This step has no lookup and does not change id, because the root itself is this field. It
      // cannot fail, and a later failure still reports its own id.
      RelativeLayout rlCameraFullOperator = (RelativeLayout) rootView;

      id = R.id.rv_ruler_screen;
      OldTimebarView rvRulerScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvRulerScreen == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      LoadingTextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      return new CameraLayoutOperaterScreenBinding((RelativeLayout) rootView,
          ivCameraMutePreviewScreen, ivCameraPlayScreen, ivCameraSpeakScreen, llPlaybackOperate,
          rlCameraFullOperator, rvRulerScreen, tvQuality);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
