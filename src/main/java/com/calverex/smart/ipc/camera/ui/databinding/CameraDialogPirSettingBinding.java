/*
 * Binds the camera_dialog_pir_setting tree: a ConstraintLayout root with a cancel button, a number
 * picker and a title text. inflate creates the tree and passes it to bind. bind finds the three
 * children by id in order, and constructs the binding only if all of them exist, so each field is
 * non-null afterwards.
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

public final class CameraDialogPirSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelPir;

  @NonNull
  public final NumberPicker npPir;

  @NonNull
  public final TextView tvPirTitle;

  private CameraDialogPirSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelPir, @NonNull NumberPicker npPir, @NonNull TextView tvPirTitle) {
    this.rootView = rootView;
    this.btnCancelPir = btnCancelPir;
    this.npPir = npPir;
    this.tvPirTitle = tvPirTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogPirSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogPirSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens inside the inflater; parent only supplies layout parameters.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_dialog_pir_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogPirSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The order is button, picker, title. If the button is found but np_pir is not, id still
      // holds R.id.np_pir at the break, so the message names it.
      id = R.id.btn_cancel_pir;
      Button btnCancelPir = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPir == null) {
        break missingId;
      }

      id = R.id.np_pir;
      NumberPicker npPir = ViewBindings.findChildViewById(rootView, id);
      if (npPir == null) {
        break missingId;
      }

      id = R.id.tv_pir_title;
      TextView tvPirTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPirTitle == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new CameraDialogPirSettingBinding((ConstraintLayout) rootView, btnCancelPir, npPir,
          tvPirTitle);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
