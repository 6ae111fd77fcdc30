/*
 * Binds the layout_label_sw_item layout: a ConstraintLayout root holding a SwitchButton, a title
 * TextView and a bottom-line View. bind resolves swLabelRight, tvLabelTitle and vLabelBottomLine
 * in that order. The inflate overloads route the new tree through it.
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

public final class LayoutLabelSwItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view with ID swLabelRight must be a SwitchButton or a subclass, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton swLabelRight;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final View vLabelBottomLine;

  public LayoutLabelSwItemBinding(@NonNull ConstraintLayout root,
      @NonNull SwitchButton swLabelRight, @NonNull TextView tvLabelTitle,
      @NonNull View vLabelBottomLine) {
    this.root = root;
    this.swLabelRight = swLabelRight;
    this.tvLabelTitle = tvLabelTitle;
    this.vLabelBottomLine = vLabelBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLabelSwItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelSwItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. Attachment is done by addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_label_sw_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelSwItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds whichever lookup failed last. If the switch is missing, the message names
    // swLabelRight and the other two views are never checked.
    missingId: {
      id = R.id.swLabelRight;
      SwitchButton swLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (swLabelRight == null) {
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

      return new LayoutLabelSwItemBinding((ConstraintLayout) rootView, swLabelRight, tvLabelTitle,
          vLabelBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
