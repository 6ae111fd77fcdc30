/*
 * Binds the layout_preference_bar layout, whose root is itself a PreferenceBar and has no child
 * lookups. bind checks for null and then casts the given view, and pbBar and getRoot() refer to
 * that same object.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivizo.quickui.R;
import com.mivizo.quickui.preference.PreferenceBar;

public final class LayoutPreferenceBarBinding implements ViewBinding {
  @NonNull
  private final PreferenceBar rootView;

  /**
   * This is the root view under another name, not a child of it.
   */
  @NonNull
  public final PreferenceBar pbBar;

  private LayoutPreferenceBarBinding(@NonNull PreferenceBar rootView,
      @NonNull PreferenceBar pbBar) {
    this.rootView = rootView;
    this.pbBar = pbBar;
  }

  @Override
  @NonNull
  public PreferenceBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferenceBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferenceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the LayoutParams, and the root is attached only if asked. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_preference_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferenceBarBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null argument is rejected here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a PreferenceBar throws a ClassCastException here.
    PreferenceBar pbBar = (PreferenceBar) rootView;

    return new LayoutPreferenceBarBinding((PreferenceBar) rootView, pbBar);
  }
}
