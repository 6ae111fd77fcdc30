/*
 * Binds a layout whose root is itself a GridRecyclerView and which has no child fields, so getRoot
 * is the only view this binding exposes.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiPagerItemBinding implements ViewBinding {
  @NonNull
  private final GridRecyclerView rootView;

  private CameraMultiPagerItemBinding(@NonNull GridRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMultiPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMultiPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout parameters here; the conditional addView does the attaching and
    // throws NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.camera_multi_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMultiPagerItemBinding bind(@NonNull View rootView) {
    // Fails with an exception that names the argument before the cast runs; a non-null root that
    // is not a GridRecyclerView fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraMultiPagerItemBinding((GridRecyclerView) rootView);
  }
}
