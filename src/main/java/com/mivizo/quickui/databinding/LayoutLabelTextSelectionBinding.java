/*
 * Binds the layout_label_text_selection layout: a title, three selection text views and a divider
 * line under a ConstraintLayout root. inflate creates the tree, and bind resolves every child by
 * id before the binding is built. The root is exposed both through getRoot() and as
 * ivLabelTextContainer, and both refer to the same instance.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutLabelTextSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate child. bind assigns the cast root here, so changing the container
   * changes the root.
   */
  @NonNull
  public final ConstraintLayout ivLabelTextContainer;

  @NonNull
  public final View ivLabelTextDividerLine;

  @NonNull
  public final TextView tvLabelTextSelection1;

  @NonNull
  public final TextView tvLabelTextSelection2;

  @NonNull
  public final TextView tvLabelTextSelection3;

  @NonNull
  public final TextView tvLabelTextTitle;

  /**
   * The constructor is reachable only from bind, after all five lookups have succeeded.
   */
  private LayoutLabelTextSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivLabelTextContainer, @NonNull View ivLabelTextDividerLine,
      @NonNull TextView tvLabelTextSelection1, @NonNull TextView tvLabelTextSelection2,
      @NonNull TextView tvLabelTextSelection3, @NonNull TextView tvLabelTextTitle) {
    this.rootView = rootView;
    this.ivLabelTextContainer = ivLabelTextContainer;
    this.ivLabelTextDividerLine = ivLabelTextDividerLine;
    this.tvLabelTextSelection1 = tvLabelTextSelection1;
    this.tvLabelTextSelection2 = tvLabelTextSelection2;
    this.tvLabelTextSelection3 = tvLabelTextSelection3;
    this.tvLabelTextTitle = tvLabelTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for its LayoutParams but not attached, and the next
    // step adds it only on request. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_label_text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // A root of any other type fails here with a ClassCastException rather than with the
      // missing-view message.
      ConstraintLayout ivLabelTextContainer = (ConstraintLayout) rootView;

      id = R.id.ivLabelTextDividerLine;
      View ivLabelTextDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextDividerLine == null) {
        break missingId;
      }

      // The resource ids use underscores (tvLabelTextSelection_1) but the fields do not, so an
      // error about a missing selection names the underscored id and not the field.
      id = R.id.tvLabelTextSelection_1;
      TextView tvLabelTextSelection1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextSelection1 == null) {
        break missingId;
      }

      id = R.id.tvLabelTextSelection_2;
      TextView tvLabelTextSelection2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextSelection2 == null) {
        break missingId;
      }

      // The selections are checked in the order 1, 2, 3. If both 2 and 3 are missing, only
      // tvLabelTextSelection_2 appears in the exception.
      id = R.id.tvLabelTextSelection_3;
      TextView tvLabelTextSelection3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextSelection3 == null) {
        break missingId;
      }

      id = R.id.tvLabelTextTitle;
      TextView tvLabelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextTitle == null) {
        break missingId;
      }

      return new LayoutLabelTextSelectionBinding((ConstraintLayout) rootView, ivLabelTextContainer,
          ivLabelTextDividerLine, tvLabelTextSelection1, tvLabelTextSelection2,
          tvLabelTextSelection3, tvLabelTextTitle);
    }
    // id still holds the value set just before the failing lookup, because each step assigns id
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
