/*
 * Binds the view_value_display layout, a ConstraintLayout holding two TextViews, to typed fields.
 * inflate builds the tree and hands the root to bind. bind resolves tv_icon_font and then tv_name
 * by id. It either returns one object with both plus the root, or throws naming the first id that
 * is absent.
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

public final class ViewValueDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvName;

  private ViewValueDisplayBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewValueDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValueDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. attachToParent true requires it to
    // be non-null.
    View root = inflater.inflate(R.layout.view_value_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValueDisplayBinding bind(@NonNull View rootView) {
    // On a missing child, id still holds the id that was looked up last.
    int id;
    missingId: {
      // tv_icon_font is checked first, so if both children are absent the message names it, not
      // tv_name.
      id = R.id.tv_icon_font;
      TextView tvIconFont = ViewBindings.findChildViewById(rootView, id);
      if (tvIconFont == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ViewValueDisplayBinding((ConstraintLayout) rootView, tvIconFont, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
