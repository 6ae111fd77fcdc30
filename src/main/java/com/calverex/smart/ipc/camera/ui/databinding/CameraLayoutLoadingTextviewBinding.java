/*
 * Gives the camera_layout_loading_textview layout, whose only view is a TextView root, a typed
 * ViewBinding wrapper. inflate builds the view and hands it to bind, which checks it for null and
 * casts it.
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

public final class CameraLayoutLoadingTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CameraLayoutLoadingTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutLoadingTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutLoadingTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_loading_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutLoadingTextviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are looked up here. A root of any other class therefore fails with a
    // ClassCastException instead of the missing-view message that the other bindings use.
    return new CameraLayoutLoadingTextviewBinding((TextView) rootView);
  }
}
