/*
 * Binds the layout_preferenceview layout, whose root is a PreferenceView with no children looked
 * up. bind checks for null, casts the root and stores it twice: as the private root returned by
 * getRoot() and as the public viewPreference.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivizo.quickui.R;
import com.mivizo.quickui.preference.PreferenceView;

public final class LayoutPreferenceviewBinding implements ViewBinding {
  @NonNull
  private final PreferenceView rootView;

  /**
   * This is the same object as rootView, assigned directly from the cast root.
   */
  @NonNull
  public final PreferenceView viewPreference;

  private LayoutPreferenceviewBinding(@NonNull PreferenceView rootView,
      @NonNull PreferenceView viewPreference) {
    this.rootView = rootView;
    this.viewPreference = viewPreference;
  }

  @Override
  @NonNull
  public PreferenceView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferenceviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferenceviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams, and the attach step happens below on request. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_preferenceview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferenceviewBinding bind(@NonNull View rootView) {
    // A null root is turned into a NullPointerException with the message "rootView", because the
    // @NonNull annotation is not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws a ClassCastException here.
    PreferenceView viewPreference = (PreferenceView) rootView;

    return new LayoutPreferenceviewBinding((PreferenceView) rootView, viewPreference);
  }
}
