/*
 * Binds the camera_layout_input_pass layout for a password row: a RelativeLayout root with an
 * EditText, an ImageView and a ToggleButton. bind resolves the three children by ID and reuses the
 * root as rlPassword, so a caller can reach the row container and its controls from one object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutInputPassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ImageView imgPasswordClear;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final ToggleButton tglPasswordHide;

  private CameraLayoutInputPassBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtPassword, @NonNull ImageView imgPasswordClear,
      @NonNull RelativeLayout rlPassword, @NonNull ToggleButton tglPasswordHide) {
    this.rootView = rootView;
    this.edtPassword = edtPassword;
    this.imgPasswordClear = imgPasswordClear;
    this.rlPassword = rlPassword;
    this.tglPasswordHide = tglPasswordHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutInputPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutInputPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_input_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutInputPassBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, for the error message.
    int id;
    // The three real lookups are edt_password, img_password_clear and tgl_password_hide, in that
    // order; whichever is missing first is the one named in the thrown message.
    missingId: {
      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.img_password_clear;
      ImageView imgPasswordClear = ViewBindings.findChildViewById(rootView, id);
      if (imgPasswordClear == null) {
        break missingId;
      }

      // rlPassword is the root itself, not a child found by ID, so this step cannot fail the
      // lookup and leaves id holding img_password_clear until the next assignment.
      RelativeLayout rlPassword = (RelativeLayout) rootView;

      id = R.id.tgl_password_hide;
      ToggleButton tglPasswordHide = ViewBindings.findChildViewById(rootView, id);
      if (tglPasswordHide == null) {
        break missingId;
      }

      return new CameraLayoutInputPassBinding((RelativeLayout) rootView, edtPassword,
          imgPasswordClear, rlPassword, tglPasswordHide);
    }
    // If edt_password is absent, id is still R.id.edt_password, getResourceName yields its full
    // resource name, and concat appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
