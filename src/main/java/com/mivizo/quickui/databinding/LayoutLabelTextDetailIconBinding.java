/*
 * Gives typed access to the views of a row layout with a ConstraintLayout root, two ImageViews,
 * two TextViews and a plain View. Callers get a binding from inflate, which inflates the layout
 * resource, or from bind on an existing root. bind resolves each child by id and returns only when
 * all five lookups succeed. The first missing id is reported by resource name through a
 * NullPointerException.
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

public final class LayoutLabelTextDetailIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field, so it is never looked up and
   * cannot be the missing id.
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
  public final TextView tvLabelTextDetail;

  @NonNull
  public final TextView tvLabelTextTitle;

  private LayoutLabelTextDetailIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivLabelTextContainer, @NonNull View ivLabelTextDividerLine,
      @NonNull ImageView ivLabelTextLeftIcon, @NonNull ImageView ivLabelTextRightIcon,
      @NonNull TextView tvLabelTextDetail, @NonNull TextView tvLabelTextTitle) {
    this.rootView = rootView;
    this.ivLabelTextContainer = ivLabelTextContainer;
    this.ivLabelTextDividerLine = ivLabelTextDividerLine;
    this.ivLabelTextLeftIcon = ivLabelTextLeftIcon;
    this.ivLabelTextRightIcon = ivLabelTextRightIcon;
    this.tvLabelTextDetail = tvLabelTextDetail;
    this.tvLabelTextTitle = tvLabelTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextDetailIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextDetailIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns this layout's root, not the parent; the
    // parent still shapes the layout params.
    View root = inflater.inflate(R.layout.layout_label_text_detail_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextDetailIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Fails with ClassCastException, not the missing-id error, when the given root is not a
      // ConstraintLayout.
      ConstraintLayout ivLabelTextContainer = (ConstraintLayout) rootView;

      // The order of these checks decides which id the error names when several children are
      // absent.
      id = R.id.ivLabelTextDividerLine;
      View ivLabelTextDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextDividerLine == null) {
        break missingId;
      }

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

      id = R.id.tvLabelTextDetail;
      TextView tvLabelTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextDetail == null) {
        break missingId;
      }

      id = R.id.tvLabelTextTitle;
      TextView tvLabelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextTitle == null) {
        break missingId;
      }

      return new LayoutLabelTextDetailIconBinding((ConstraintLayout) rootView,
          ivLabelTextContainer, ivLabelTextDividerLine, ivLabelTextLeftIcon, ivLabelTextRightIcon,
          tvLabelTextDetail, tvLabelTextTitle);
    }
    // Reached only through a break, so id is always set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
