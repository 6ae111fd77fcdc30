/*
 * Wraps a layout that exposes only its ConstraintLayout root. inflate creates the tree, and bind
 * validates the root and casts it, without looking up any children.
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

public final class YrxhomeFragmentSmartMeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public YrxhomeFragmentSmartMeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeFragmentSmartMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeFragmentSmartMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since the root is added with
    // parent.addView.
    View root = inflater.inflate(R.layout.yrxhome_fragment_smart_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeFragmentSmartMeBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, despite the non-null annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout's top view is not a ConstraintLayout.
    return new YrxhomeFragmentSmartMeBinding((ConstraintLayout) rootView);
  }
}
