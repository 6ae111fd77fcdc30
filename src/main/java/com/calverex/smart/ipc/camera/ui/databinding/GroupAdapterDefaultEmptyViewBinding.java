/*
 * Wraps the group_adapter_default_empty_view layout, a FrameLayout with no bound children, so bind
 * only checks and casts the root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class GroupAdapterDefaultEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private GroupAdapterDefaultEmptyViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAdapterDefaultEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAdapterDefaultEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true; that path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.group_adapter_default_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAdapterDefaultEmptyViewBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout would succeed, so without this check a null argument would yield
    // a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GroupAdapterDefaultEmptyViewBinding((FrameLayout) rootView);
  }
}
