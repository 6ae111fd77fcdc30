/*
 * Binds the layout_label_action_item layout, whose ConstraintLayout root holds an arrow ImageView,
 * a title TextView and a plain bottom-line View. bind resolves those three children by ID in that
 * order and builds the holder only when all are found. Otherwise it throws, naming the first
 * absent one.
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

public final class LayoutLabelActionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivLabelArrow;

  @NonNull
  public final TextView tvLabelTitle;

  /**
   * Typed as plain View, so any view class carrying the ID vLabelBottomLine matches without a cast
   * failure.
   */
  @NonNull
  public final View vLabelBottomLine;

  public LayoutLabelActionItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivLabelArrow, @NonNull TextView tvLabelTitle,
      @NonNull View vLabelBottomLine) {
    this.root = root;
    this.ivLabelArrow = ivLabelArrow;
    this.tvLabelTitle = tvLabelTitle;
    // Assignments are unchecked, so callers using this constructor directly must supply non-null
    // views themselves.
    this.vLabelBottomLine = vLabelBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLabelActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is not attached and its XML layout parameters
    // are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_label_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLabelArrow;
      ImageView ivLabelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelArrow == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutLabelActionItemBinding((ConstraintLayout) rootView, ivLabelArrow,
          tvLabelTitle, vLabelBottomLine);
    }
    // getResourceName supplies the full name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
