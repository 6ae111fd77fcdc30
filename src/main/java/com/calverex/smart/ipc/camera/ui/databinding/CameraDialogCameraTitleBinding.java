/*
 * Wraps a view tree whose root is a LinearLayout and exposes that one root twice: through
 * getRoot() and through lvDialogCameraPtzTitle. Both inflate overloads end in bind, which only
 * null-checks and casts the root, so no child lookup can fail here.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogCameraTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lvDialogCameraPtzTitle;

  private CameraDialogCameraTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lvDialogCameraPtzTitle) {
    this.rootView = rootView;
    this.lvDialogCameraPtzTitle = lvDialogCameraPtzTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogCameraTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogCameraTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while parent still supplies layout
    // parameters; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_dialog_camera_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogCameraTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout lvDialogCameraPtzTitle = (LinearLayout) rootView;
    return new CameraDialogCameraTitleBinding((LinearLayout) rootView, lvDialogCameraPtzTitle);
  }
}
