/*
 * Wraps a layout whose root is a single TextView and exposes it through getRoot; there are no
 * child fields and no id lookups.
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

public final class CameraNewuiRecycleItemTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CameraNewuiRecycleItemTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, so layout attributes on the root that depend on a
    // container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating means bind receives the TextView itself instead of a
    // parent group.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // getRoot returns TextView, so the root must be one; any other type fails here with
    // ClassCastException.
    return new CameraNewuiRecycleItemTitleBinding((TextView) rootView);
  }
}
