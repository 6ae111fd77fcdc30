package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class SpaceCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progress;

  private SpaceCommonLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progress) {
    // Wraps the space_common_loading layout in a binding whose only view is the root FrameLayout,
    // which is also exposed as progress. The inflate overloads funnel into bind, which performs a
    // cast and no child lookups.
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view. A true attachToParent then calls addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.space_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceCommonLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // progress and the root are the same object. A root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout progress = (FrameLayout) rootView;

    return new SpaceCommonLoadingBinding((FrameLayout) rootView, progress);
  }
}
