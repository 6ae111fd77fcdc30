/*
 * Wraps the camera_layout_control_func_list layout, whose root is itself a RecyclerView, so
 * getRoot hands back the list directly with no child lookups. Both inflate overloads end in bind,
 * which only checks for null and casts the root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutControlFuncListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private CameraLayoutControlFuncListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlFuncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlFuncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so the view is never attached twice; when attachToParent is true,
    // parent must be non-null and the single addView below does the attaching.
    View root = inflater.inflate(R.layout.camera_layout_control_func_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlFuncListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraLayoutControlFuncListBinding((RecyclerView) rootView);
  }
}
