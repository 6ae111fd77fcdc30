/*
 * Binds the section title layout, whose root is a lone TextView, so bind needs no child lookups
 * and both inflate overloads reduce to inflating and casting.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;

public final class FamilyRecycleItemSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tv;

  private FamilyRecycleItemSectionTitleBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_recycle_item_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSectionTitleBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds; without this check a null view would pass both casts
    // and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tv and rootView are the same object, so getRoot() and tv are interchangeable; the cast
    // throws ClassCastException if the layout root is not a TextView.
    TextView tv = (TextView) rootView;

    return new FamilyRecycleItemSectionTitleBinding((TextView) rootView, tv);
  }
}
