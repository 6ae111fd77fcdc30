/*
 * Holds typed references to the views of the layout_label_text_icon_item layout: a
 * ConstraintLayout root with an arrow image, a title text and a bottom line view. Callers either
 * create the layout through inflate, which then calls bind, or pass an existing root straight to
 * bind. bind finds each child by id and either builds the holder or throws an exception naming the
 * first child it could not find.
 */
package com.braderix.appcore.databinding;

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

import com.braderix.appcore.R;

public final class LayoutLabelTextIconItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView labelArrow;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final View vLabelBottomLine;

  /**
   * Stores the given views as they are, with no lookups or checks; bind is the path that makes
   * sure each one exists under rootView.
   */
  public LayoutLabelTextIconItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView labelArrow, @NonNull TextView labelTitle,
      @NonNull View vLabelBottomLine) {
    this.rootView = rootView;
    this.labelArrow = labelArrow;
    this.labelTitle = labelTitle;
    this.vLabelBottomLine = vLabelBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the call returns the inflated root and not
    // parent; parent still supplies layout params, and the root is added to it by hand below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_label_text_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextIconItemBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivLabelArrow;
      ImageView labelArrow = ViewBindings.findChildViewById(rootView, id);
      if (labelArrow == null) {
        break missingId;
      }

      id = R.id.tvLabelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.vLabelBottomLine;
      View vLabelBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vLabelBottomLine == null) {
        break missingId;
      }

      return new LayoutLabelTextIconItemBinding((ConstraintLayout) rootView, labelArrow, labelTitle,
          vLabelBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
