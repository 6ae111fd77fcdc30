/*
 * Binds a layout whose root is the RecyclerView itself, so the recyclerview field and getRoot
 * return the same view. inflate loads R.layout.view_preference_recyclerview. bind only null-checks
 * and casts, with no child lookups.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mivizo.quickui.R;

public final class ViewPreferenceRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerview;

  private ViewPreferenceRecyclerviewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferenceRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreferenceRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching through addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_preference_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferenceRecyclerviewBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both @NonNull fields null, so null is rejected here
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException; no missing-view error can come from this
    // binding.
    RecyclerView recyclerview = (RecyclerView) rootView;

    return new ViewPreferenceRecyclerviewBinding((RecyclerView) rootView, recyclerview);
  }
}
