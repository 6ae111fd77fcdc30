/*
 * Binds the full-screen toolbar layout, whose root is itself a CameraFullToolBar. The binding
 * keeps no child views, getRoot returns that toolbar, and inflate only creates the view before
 * handing it to bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFullScreenToolBarBinding implements ViewBinding {
  @NonNull
  private final CameraFullToolBar rootView;

  private CameraFullScreenToolBarBinding(@NonNull CameraFullToolBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CameraFullToolBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFullScreenToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFullScreenToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_full_screen_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFullScreenToolBarBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so this null check is the only validation before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a CameraFullToolBar.
    return new CameraFullScreenToolBarBinding((CameraFullToolBar) rootView);
  }
}
