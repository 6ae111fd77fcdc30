/*
 * Gives typed access to the views of a row layout with a ConstraintLayout root, two ImageViews,
 * one TextView and a plain View. Bindings come from inflate, which inflates the layout resource,
 * or from bind on an existing root. bind looks each child up by id in a fixed order and throws a
 * NullPointerException naming the first id not found, so no binding is returned partly filled.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutLabelTextIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, the same object as rootView; bind does not search for it by id.
   */
  @NonNull
  public final ConstraintLayout ivLabelTextContainer;

  @NonNull
  public final View ivLabelTextDividerLine;

  @NonNull
  public final ImageView ivLabelTextLeftIcon;

  @NonNull
  public final ImageView ivLabelTextRightIcon;

  @NonNull
  public final TextView tvLabelTextTitle;

  private LayoutLabelTextIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivLabelTextContainer, @NonNull View ivLabelTextDividerLine,
      @NonNull ImageView ivLabelTextLeftIcon, @NonNull ImageView ivLabelTextRightIcon,
      @NonNull TextView tvLabelTextTitle) {
    this.rootView = rootView;
    this.ivLabelTextContainer = ivLabelTextContainer;
    this.ivLabelTextDividerLine = ivLabelTextDividerLine;
    this.ivLabelTextLeftIcon = ivLabelTextLeftIcon;
    this.ivLabelTextRightIcon = ivLabelTextRightIcon;
    this.tvLabelTextTitle = tvLabelTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_label_text_icon, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout ivLabelTextContainer = (ConstraintLayout) rootView;

      id = R.id.ivLabelTextDividerLine;
      View ivLabelTextDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextDividerLine == null) {
        break missingId;
      }

      // If both icons are missing, the left one is reported, since it is checked first.
      id = R.id.ivLabelTextLeftIcon;
      ImageView ivLabelTextLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivLabelTextRightIcon;
      ImageView ivLabelTextRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextRightIcon == null) {
        break missingId;
      }

      id = R.id.tvLabelTextTitle;
      TextView tvLabelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextTitle == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so each @NonNull field receives a real
      // view.
      return new LayoutLabelTextIconBinding((ConstraintLayout) rootView, ivLabelTextContainer,
          ivLabelTextDividerLine, ivLabelTextLeftIcon, ivLabelTextRightIcon, tvLabelTextTitle);
    }
    // Builds the message from the resource name of the id left by the failing check, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
