/*
 * Wraps the camera_layout_loading_imageview layout, whose root is itself an ImageView, in a
 * ViewBinding so callers get that view with its exact type. Both inflate overloads end in bind,
 * which only null-checks the root and casts it.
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

public final class CameraLayoutLoadingImageviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private CameraLayoutLoadingImageviewBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutLoadingImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutLoadingImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can size the root from the
    // parent's layout params. Adding the view by hand below keeps root pointing at the inflated
    // view rather than at the parent.
    View root = inflater.inflate(R.layout.camera_layout_loading_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutLoadingImageviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraLayoutLoadingImageviewBinding((ImageView) rootView);
  }
}
