/*
 * Binds a layout made of a single ImageView root with no children, so the binding only returns
 * that ImageView through getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiLayoutImageviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private CameraNewuiLayoutImageviewBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiLayoutImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiLayoutImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout parameters; addView attaches when asked and throws on a null
    // parent.
    View root = inflater.inflate(R.layout.camera_newui_layout_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiLayoutImageviewBinding bind(@NonNull View rootView) {
    // Fails with an exception that names the argument; a non-null root that is not an ImageView
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraNewuiLayoutImageviewBinding((ImageView) rootView);
  }
}
