/*
 * Gives typed access to the item_space_large_card_view_value_display layout: its ConstraintLayout
 * root plus the TextViews tvIconFont and tvName. Inflation always goes through bind. bind checks
 * tv_icon_font and then tv_name, and no binding is ever built with a missing child.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardViewValueDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvName;

  private ItemSpaceLargeCardViewValueDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIconFont, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvIconFont = tvIconFont;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardViewValueDisplayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Parentless inflation, so the view carries no parent layout params and the caller decides
    // where to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardViewValueDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated view rather than the parent. Attaching is left
    // to addView below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_large_card_view_value_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardViewValueDisplayBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names the view.
    int id;
    missingId: {
      id = R.id.tv_icon_font;
      // ViewBindings.findChildViewById searches under rootView and returns null when no view has
      // this id. That null is what triggers the break.
      TextView tvIconFont = ViewBindings.findChildViewById(rootView, id);
      if (tvIconFont == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both children were found. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new ItemSpaceLargeCardViewValueDisplayBinding((ConstraintLayout) rootView, tvIconFont,
          tvName);
    }
    // Only the earliest missing id is reported. If both are absent, the message names tv_icon_font
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
