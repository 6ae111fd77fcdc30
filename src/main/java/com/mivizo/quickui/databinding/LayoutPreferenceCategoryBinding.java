/*
 * Binds the layout_preference_category layout, whose root is a PreferenceCategory, so no children
 * are searched. bind rejects null and casts the view. The same instance then serves as both
 * getRoot() and viewCategory.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivizo.quickui.R;
import com.mivizo.quickui.preference.PreferenceCategory;

public final class LayoutPreferenceCategoryBinding implements ViewBinding {
  @NonNull
  private final PreferenceCategory rootView;

  /**
   * This field refers to the root itself, so it needs no separate lookup or check.
   */
  @NonNull
  public final PreferenceCategory viewCategory;

  private LayoutPreferenceCategoryBinding(@NonNull PreferenceCategory rootView,
      @NonNull PreferenceCategory viewCategory) {
    this.rootView = rootView;
    this.viewCategory = viewCategory;
  }

  @Override
  @NonNull
  public PreferenceCategory getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's LayoutParams but left detached unless attachToParent
    // is true. In that case the parent must not be null.
    View root = inflater.inflate(R.layout.layout_preference_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferenceCategoryBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument, so this explicit check throws with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a PreferenceCategory fails this cast with a ClassCastException.
    PreferenceCategory viewCategory = (PreferenceCategory) rootView;

    return new LayoutPreferenceCategoryBinding((PreferenceCategory) rootView, viewCategory);
  }
}
