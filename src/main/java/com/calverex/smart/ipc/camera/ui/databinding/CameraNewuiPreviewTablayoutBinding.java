/*
 * Binds a LinearLayout strip holding six ImageViews and a ProgressBar, each required and found by
 * id. inflate produces the root and hands it to bind. bind checks the seven ids in a fixed order
 * and either returns a binding with every field set or throws a NullPointerException naming the
 * first id missing. Callers reach the views through the public fields and the root through
 * getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiPreviewTablayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraIvFullscreen;

  @NonNull
  public final ImageView cameraIvMute;

  @NonNull
  public final ImageView cameraIvRecord;

  @NonNull
  public final ImageView cameraIvSetting;

  @NonNull
  public final ImageView cameraIvSnapshot;

  @NonNull
  public final ImageView cameraIvSpeaker;

  @NonNull
  public final ProgressBar cameraProgressBar;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private CameraNewuiPreviewTablayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraIvFullscreen, @NonNull ImageView cameraIvMute,
      @NonNull ImageView cameraIvRecord, @NonNull ImageView cameraIvSetting,
      @NonNull ImageView cameraIvSnapshot, @NonNull ImageView cameraIvSpeaker,
      @NonNull ProgressBar cameraProgressBar) {
    this.rootView = rootView;
    this.cameraIvFullscreen = cameraIvFullscreen;
    this.cameraIvMute = cameraIvMute;
    this.cameraIvRecord = cameraIvRecord;
    this.cameraIvSetting = cameraIvSetting;
    this.cameraIvSnapshot = cameraIvSnapshot;
    this.cameraIvSpeaker = cameraIvSpeaker;
    this.cameraProgressBar = cameraProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and left
    // detached; callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false and the root is added to parent by hand, so bind is
    // handed the layout root. With attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.camera_newui_preview_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiPreviewTablayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup, so a break leaves id equal to the view that was
    // not found. If several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.camera_iv_fullscreen;
      ImageView cameraIvFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvFullscreen == null) {
        break missingId;
      }

      id = R.id.camera_iv_mute;
      ImageView cameraIvMute = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvMute == null) {
        break missingId;
      }

      id = R.id.camera_iv_record;
      ImageView cameraIvRecord = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvRecord == null) {
        break missingId;
      }

      id = R.id.camera_iv_setting;
      ImageView cameraIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSetting == null) {
        break missingId;
      }

      id = R.id.camera_iv_snapshot;
      ImageView cameraIvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSnapshot == null) {
        break missingId;
      }

      id = R.id.camera_iv_speaker;
      ImageView cameraIvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvSpeaker == null) {
        break missingId;
      }

      id = R.id.camera_progressBar;
      ProgressBar cameraProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraProgressBar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout, matching the type getRoot returns.
      return new CameraNewuiPreviewTablayoutBinding((LinearLayout) rootView, cameraIvFullscreen,
          cameraIvMute, cameraIvRecord, cameraIvSetting, cameraIvSnapshot, cameraIvSpeaker,
          cameraProgressBar);
    }
    // getResourceName yields the full resource name of the missing id, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
