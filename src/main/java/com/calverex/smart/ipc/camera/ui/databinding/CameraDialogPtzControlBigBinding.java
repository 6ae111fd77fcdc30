/*
 * Binds the camera_dialog_ptz_control_big tree: a LinearLayout root holding a PTZControlView and
 * an included title layout. The included layout is wrapped in its own
 * CameraDialogCameraTitleBinding rather than stored as a plain View. inflate builds the tree and
 * passes it to bind, and the nested binding is created inside that same bind call.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.PTZControlView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogPtzControlBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PTZControlView ptzControl;

  /**
   * Nested binding whose getRoot() and lvDialogCameraPtzTitle are both the view found under
   * ptz_title_layout.
   */
  @NonNull
  public final CameraDialogCameraTitleBinding ptzTitleLayout;

  private CameraDialogPtzControlBigBinding(@NonNull LinearLayout rootView,
      @NonNull PTZControlView ptzControl,
      @NonNull CameraDialogCameraTitleBinding ptzTitleLayout) {
    this.rootView = rootView;
    this.ptzControl = ptzControl;
    this.ptzTitleLayout = ptzTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogPtzControlBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogPtzControlBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout parameters. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_dialog_ptz_control_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogPtzControlBigBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ptz_control;
      PTZControlView ptzControl = ViewBindings.findChildViewById(rootView, id);
      if (ptzControl == null) {
        break missingId;
      }

      id = R.id.ptz_title_layout;
      // Kept as a plain View because the nested bind, not this lookup, sets its type.
      View ptzTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzTitleLayout == null) {
        break missingId;
      }
      // CameraDialogCameraTitleBinding.bind casts this view to LinearLayout, so an included root
      // of another type throws ClassCastException here, not the missing-view message.
      CameraDialogCameraTitleBinding binding_ptzTitleLayout = CameraDialogCameraTitleBinding.bind(ptzTitleLayout);

      return new CameraDialogPtzControlBigBinding((LinearLayout) rootView, ptzControl,
          binding_ptzTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
