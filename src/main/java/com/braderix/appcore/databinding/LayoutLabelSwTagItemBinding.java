/*
 * Binds the layout_label_sw_tag_item layout, a ConstraintLayout root with a SwitchButton, two
 * TextViews for tag and title, and a bottom-line View. bind checks these four children in
 * declaration order and returns the holder only if every one is present. The inflate overloads
 * create the tree and pass it to bind.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;
import com.braderix.mergelib.switchbutton.SwitchButton;

public final class LayoutLabelSwTagItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwitchButton swLabelRight;

  /**
   * Separate from tvLabelTitle; both are required, so a layout with only one of them fails to
   * bind.
   */
  @NonNull
  public final TextView tvLabelTag;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final View vLabelBottomLine;

  public LayoutLabelSwTagItemBinding(@NonNull ConstraintLayout root,
      @NonNull SwitchButton swLabelRight, @NonNull TextView tvLabelTag,
      @NonNull TextView tvLabelTitle, @NonNull View vLabelBottomLine) {
    // Fields are set directly with no null checks; bind is the path that guarantees every view was
    // found.
    this.root = root;
    this.swLabelRight = swLabelRight;
    this.tvLabelTag = tvLabelTag;
    this.tvLabelTitle = tvLabelTitle;
    this.vLabelBottomLine = vLabelBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLabelSwTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelSwTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent but passing false gives the root parent-derived layout parameters without
    // adding it. addView then attaches it when requested.
    View root = inflater.inflate(R.layout.layout_label_sw_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelSwTagItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup ends the block with id still set to that view's ID. For example, a
    // missing tvLabelTag yields a message ending in its resource name, package:id/tvLabelTag.
    missingId: {
      id = R.id.swLabelRight;
      SwitchButton swLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (swLabelRight == null) {
        break missingId;
      }

      id = R.id.tvLabelTag;
      TextView tvLabelTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTag == null) {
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

      return new LayoutLabelSwTagItemBinding((ConstraintLayout) rootView, swLabelRight, tvLabelTag,
          tvLabelTitle, vLabelBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
