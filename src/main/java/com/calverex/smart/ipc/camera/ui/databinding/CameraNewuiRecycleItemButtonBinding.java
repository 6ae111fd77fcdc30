/*
 * Wraps a layout made of a single TextView, so the binding only holds the root. Both inflate
 * overloads inflate it and hand it to bind.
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

public final class CameraNewuiRecycleItemButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CameraNewuiRecycleItemButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. It is added to parent below only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView raises ClassCastException here.
    return new CameraNewuiRecycleItemButtonBinding((TextView) rootView);
  }
}
