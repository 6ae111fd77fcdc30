/*
 * Binds the camera_dialog_sure_delete_face tree: a LinearLayout root holding two TextViews,
 * tvCameraAffirmDelete and tvCameraConcealDeleteWarning. inflate creates the tree and hands it to
 * bind. bind finds both children by id and builds the instance only when both exist, so the fields
 * are never null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogSureDeleteFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCameraAffirmDelete;

  @NonNull
  public final TextView tvCameraConcealDeleteWarning;

  private CameraDialogSureDeleteFaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCameraAffirmDelete, @NonNull TextView tvCameraConcealDeleteWarning) {
    this.rootView = rootView;
    this.tvCameraAffirmDelete = tvCameraAffirmDelete;
    this.tvCameraConcealDeleteWarning = tvCameraConcealDeleteWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogSureDeleteFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogSureDeleteFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout parameters. The view is
    // added below only when asked, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.camera_dialog_sure_delete_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogSureDeleteFaceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Affirm text is checked first. If it exists but the warning text does not, id holds
      // R.id.tv_camera_conceal_delete_warning at the break, so the message names the warning.
      id = R.id.tv_camera_affirm_delete;
      TextView tvCameraAffirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraAffirmDelete == null) {
        break missingId;
      }

      id = R.id.tv_camera_conceal_delete_warning;
      TextView tvCameraConcealDeleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraConcealDeleteWarning == null) {
        break missingId;
      }

      // The cast follows both lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new CameraDialogSureDeleteFaceBinding((LinearLayout) rootView, tvCameraAffirmDelete,
          tvCameraConcealDeleteWarning);
    }
    // Converts the failing id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
