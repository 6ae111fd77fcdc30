/*
 * Binds the space_large_card_holder_view layout, exposing only its ConstraintLayout root and no
 * child views. The inflate overloads produce the tree and pass it to bind, which validates nothing
 * beyond the null check and the cast.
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

public final class SpaceLargeCardHolderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SpaceLargeCardHolderViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceLargeCardHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceLargeCardHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.space_large_card_holder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceLargeCardHolderViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Performs no id lookups. The only requirement is that the root is a ConstraintLayout, and any
    // other type throws ClassCastException.
    return new SpaceLargeCardHolderViewBinding((ConstraintLayout) rootView);
  }
}
