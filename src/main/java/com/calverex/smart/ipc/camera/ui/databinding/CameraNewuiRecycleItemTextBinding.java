/*
 * Wraps a layout whose root is itself a TextView, so the binding holds that one view and needs no
 * child lookups.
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

public final class CameraNewuiRecycleItemTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CameraNewuiRecycleItemTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemTextBinding bind(@NonNull View rootView) {
    // A null root is the only failure checked; it throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    return new CameraNewuiRecycleItemTextBinding((TextView) rootView);
  }
}
