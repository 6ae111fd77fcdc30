/*
 * Wraps the activity_toolbar_container layout, whose root FrameLayout is itself the container, so
 * bind needs no child lookups and cannot fail on a missing id.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ActivityToolbarContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityToolbarContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_toolbar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarContainerBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is rejected here with the
    // parameter name rather than failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field aliases the root, so both fields refer to one FrameLayout. The cast
    // throws ClassCastException for any other root type.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityToolbarContainerBinding((FrameLayout) rootView, container);
  }
}
