/*
 * Binds the item_space_none_view layout, which exposes no child views, only its ConstraintLayout
 * root through getRoot. inflate creates the view and hands it to bind, which just checks and casts
 * the root.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpaceNoneViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemSpaceNoneViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceNoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceNoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root rather than the parent. Attaching,
    // when asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_space_none_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceNoneViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A null root fails at
    // once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemSpaceNoneViewBinding((ConstraintLayout) rootView);
  }
}
