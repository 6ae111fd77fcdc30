/*
 * Wraps the camera_toolbar_left_arrow layout, whose RelativeLayout root has no child views
 * exposed, so the binding holds only that root. inflate parses the layout and passes it to bind,
 * which checks for null and casts. No child ids are looked up, so there is no missing-view error
 * path.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraToolbarLeftArrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CameraToolbarLeftArrowBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraToolbarLeftArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraToolbarLeftArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.camera_toolbar_left_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraToolbarLeftArrowBinding bind(@NonNull View rootView) {
    // This explicit check gives a null argument a NullPointerException with the message rootView.
    // Without it, the cast below would let null through and the binding would return null from
    // getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a RelativeLayout throws a ClassCastException here.
    return new CameraToolbarLeftArrowBinding((RelativeLayout) rootView);
  }
}
