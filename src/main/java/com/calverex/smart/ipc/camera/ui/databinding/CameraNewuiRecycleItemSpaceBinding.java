/*
 * Wraps a layout with no identified children and holds only its root view, so these rows can be
 * created through the same inflate and bind calls as the other item bindings.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CameraNewuiRecycleItemSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSpaceBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure here, and it throws with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is kept as a plain View, so any root type in the layout is accepted.
    return new CameraNewuiRecycleItemSpaceBinding(rootView);
  }
}
