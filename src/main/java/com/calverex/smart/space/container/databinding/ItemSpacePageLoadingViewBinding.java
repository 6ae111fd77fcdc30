/*
 * Wraps the item_space_page_loading_view layout in a typed binding whose only view is its root
 * FrameLayout. Both inflate overloads end in bind, which stores the same view as the root and as
 * the progress field.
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

public final class ItemSpacePageLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progress;

  private ItemSpacePageLoadingViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so a true attachToParent
    // needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.item_space_page_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageLoadingViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The progress view is the root itself. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout progress = (FrameLayout) rootView;

    return new ItemSpacePageLoadingViewBinding((FrameLayout) rootView, progress);
  }
}
