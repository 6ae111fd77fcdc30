/*
 * Wraps a layout whose only exposed view is its ConstraintLayout root. inflate builds the tree,
 * and bind just checks the root and casts it, with no child lookups.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braderix.yrxhome.R;

public final class YrxhomeFragmentEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public YrxhomeFragmentEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yrxhome_fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeFragmentEmptyBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView, even though the parameter is
    // annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top view is any other type.
    return new YrxhomeFragmentEmptyBinding((ConstraintLayout) rootView);
  }
}
