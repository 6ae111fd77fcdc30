/*
 * Wraps the camera_toolbar_right_arrow layout, whose RelativeLayout root has no child views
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

public final class CameraToolbarRightArrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CameraToolbarRightArrowBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraToolbarRightArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraToolbarRightArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.camera_toolbar_right_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraToolbarRightArrowBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. Casting null would succeed silently and
    // leave getRoot returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws a ClassCastException at this cast.
    return new CameraToolbarRightArrowBinding((RelativeLayout) rootView);
  }
}
