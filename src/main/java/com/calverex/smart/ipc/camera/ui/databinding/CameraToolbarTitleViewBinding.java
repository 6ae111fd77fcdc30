/*
 * Wraps the camera_toolbar_title_view layout, whose root is itself a TextView, so the binding
 * holds that root alone and looks up no children.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraToolbarTitleViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CameraToolbarTitleViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned view the inflated root, not parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_toolbar_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraToolbarTitleViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so this check is what makes a null argument fail here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraToolbarTitleViewBinding((TextView) rootView);
  }
}
