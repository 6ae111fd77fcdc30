/*
 * Binds a layout whose root view is itself the category TextView, so no child lookups are needed.
 * rootView and viewTextCategory refer to that one view, and bind only checks for null and casts.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivizo.quickui.R;

public final class ViewPreferenceCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewTextCategory;

  private ViewPreferenceCategoryBinding(@NonNull TextView rootView,
      @NonNull TextView viewTextCategory) {
    this.rootView = rootView;
    this.viewTextCategory = viewTextCategory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreferenceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; attaching by addView requires it to be non-null.
    View root = inflater.inflate(R.layout.view_preference_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferenceCategoryBinding bind(@NonNull View rootView) {
    // No lookup touches rootView before the cast, and a cast of null would succeed and store null
    // in both @NonNull fields, so null is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException; this binding has no missing-id
    // path.
    TextView viewTextCategory = (TextView) rootView;

    return new ViewPreferenceCategoryBinding((TextView) rootView, viewTextCategory);
  }
}
