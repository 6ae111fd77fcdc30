/*
 * Wraps the layout_label_text_item layout, exposing its ConstraintLayout root with an arrow image,
 * a right-hand text, a title text and a bottom line view. Both inflate overloads end in bind,
 * which checks the four children in a fixed order and throws on the first one it cannot find. Once
 * built, the holder's fields never change.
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

public final class LayoutLabelTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView labelArrow;

  @NonNull
  public final TextView labelRight1;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final View vLabelBottomLine;

  public LayoutLabelTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView labelArrow, @NonNull TextView labelRight1, @NonNull TextView labelTitle,
      @NonNull View vLabelBottomLine) {
    this.rootView = rootView;
    this.labelArrow = labelArrow;
    this.labelRight1 = labelRight1;
    this.labelTitle = labelTitle;
    this.vLabelBottomLine = vLabelBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps root pointing at the inflated
    // layout's own root, which bind needs; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_label_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextItemBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup first writes its id into id, so a break out of this block leaves id naming the
    // child that was missing; the throw below depends on that order of steps.
    missingId: {
      id = R.id.ivLabelArrow;
      ImageView labelArrow = ViewBindings.findChildViewById(rootView, id);
      if (labelArrow == null) {
        break missingId;
      }

      id = R.id.tvLabelRight_1;
      TextView labelRight1 = ViewBindings.findChildViewById(rootView, id);
      if (labelRight1 == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException here even though every child was found.
      return new LayoutLabelTextItemBinding((ConstraintLayout) rootView, labelArrow, labelRight1,
          labelTitle, vLabelBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
