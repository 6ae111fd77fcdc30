/*
 * Binds the layout_label_tag_item layout, a ConstraintLayout root with two ImageViews, two
 * TextViews and a bottom-line View. bind resolves the five children in the order ivLabelArrow,
 * ivLabelTitleTag, tvLabelRight_1, tvLabelTitle, vLabelBottomLine and throws at the first absent
 * one. Both inflate overloads reach it after creating the view tree.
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

public final class LayoutLabelTagItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivLabelArrow;

  @NonNull
  public final ImageView ivLabelTitleTag;

  /**
   * Bound from the XML ID tvLabelRight_1; the field name drops the underscore.
   */
  @NonNull
  public final TextView tvLabelRight1;

  @NonNull
  public final TextView tvLabelTitle;

  /**
   * Declared as plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View vLabelBottomLine;

  public LayoutLabelTagItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivLabelArrow, @NonNull ImageView ivLabelTitleTag,
      @NonNull TextView tvLabelRight1, @NonNull TextView tvLabelTitle,
      @NonNull View vLabelBottomLine) {
    this.root = root;
    this.ivLabelArrow = ivLabelArrow;
    this.ivLabelTitleTag = ivLabelTitleTag;
    this.tvLabelRight1 = tvLabelRight1;
    this.tvLabelTitle = tvLabelTitle;
    this.vLabelBottomLine = vLabelBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLabelTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent, so its XML layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. addView attaches the root afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_label_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTagItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it identifies the first missing view. For
    // example, with ivLabelTitleTag and tvLabelTitle both absent, only ivLabelTitleTag is
    // reported.
    missingId: {
      id = R.id.ivLabelArrow;
      ImageView ivLabelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelArrow == null) {
        break missingId;
      }

      id = R.id.ivLabelTitleTag;
      ImageView ivLabelTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTitleTag == null) {
        break missingId;
      }

      id = R.id.tvLabelRight_1;
      TextView tvLabelRight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRight1 == null) {
        break missingId;
      }

      id = R.id.tvLabelTitle;
      TextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      id = R.id.vLabelBottomLine;
      View vLabelBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vLabelBottomLine == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException on this
      // cast.
      return new LayoutLabelTagItemBinding((ConstraintLayout) rootView, ivLabelArrow,
          ivLabelTitleTag, tvLabelRight1, tvLabelTitle, vLabelBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
