/*
 * Holds typed references to a ConstraintLayout root and its confirm button, number picker and
 * title text, each found by id. inflate builds the tree from camera_dialog_chime_runtime_setting
 * and passes it to bind. bind resolves the three children in a fixed order and only then calls the
 * private constructor, so every field is non-null once an instance exists.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogChimeRuntimeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmChimeRuntime;

  @NonNull
  public final NumberPicker npChimeRuntime;

  @NonNull
  public final TextView tvChimeRuntimeTitle;

  private CameraDialogChimeRuntimeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmChimeRuntime, @NonNull NumberPicker npChimeRuntime,
      @NonNull TextView tvChimeRuntimeTitle) {
    this.rootView = rootView;
    this.btnConfirmChimeRuntime = btnConfirmChimeRuntime;
    this.npChimeRuntime = npChimeRuntime;
    this.tvChimeRuntimeTitle = tvChimeRuntimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogChimeRuntimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogChimeRuntimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but parent still supplies layout parameters. Attaching
    // happens below, and only on request; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_dialog_chime_runtime_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogChimeRuntimeSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run button, picker, title. If the button exists but the picker is missing, id
      // still holds R.id.np_chime_runtime at the break, so the exception names the picker and the
      // title is never looked up.
      id = R.id.btn_confirm_chime_runtime;
      Button btnConfirmChimeRuntime = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChimeRuntime == null) {
        break missingId;
      }

      id = R.id.np_chime_runtime;
      NumberPicker npChimeRuntime = ViewBindings.findChildViewById(rootView, id);
      if (npChimeRuntime == null) {
        break missingId;
      }

      id = R.id.tv_chime_runtime_title;
      TextView tvChimeRuntimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChimeRuntimeTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view message.
      return new CameraDialogChimeRuntimeSettingBinding((ConstraintLayout) rootView,
          btnConfirmChimeRuntime, npChimeRuntime, tvChimeRuntimeTitle);
    }
    // getResourceName turns the int id into its resource name, so the message shows a readable
    // name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
