/*
 * Gives typed access to the views of the layout_label_text_info_icon layout: a title, an info
 * text, left and right icons and a divider line, all under a ConstraintLayout root. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id and
 * throws a NullPointerException that names the first id it cannot find.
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

public final class LayoutLabelTextInfoIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, because bind casts rootView instead of searching for a child, so
   * it is the same object that getRoot() returns.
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
  public final TextView tvLabelTextInfo;

  @NonNull
  public final TextView tvLabelTextTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each view is non-null.
   */
  private LayoutLabelTextInfoIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivLabelTextContainer, @NonNull View ivLabelTextDividerLine,
      @NonNull ImageView ivLabelTextLeftIcon, @NonNull ImageView ivLabelTextRightIcon,
      @NonNull TextView tvLabelTextInfo, @NonNull TextView tvLabelTextTitle) {
    this.rootView = rootView;
    this.ivLabelTextContainer = ivLabelTextContainer;
    this.ivLabelTextDividerLine = ivLabelTextDividerLine;
    this.ivLabelTextLeftIcon = ivLabelTextLeftIcon;
    this.ivLabelTextRightIcon = ivLabelTextRightIcon;
    this.tvLabelTextInfo = tvLabelTextInfo;
    this.tvLabelTextTitle = tvLabelTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextInfoIconBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root gets no LayoutParams from a container and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextInfoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout attributes can become matching
    // LayoutParams, and attaching is done separately below. With attachToParent true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_label_text_info_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextInfoIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // If the root is not a ConstraintLayout, this cast throws a ClassCastException before any
      // child is looked up.
      ConstraintLayout ivLabelTextContainer = (ConstraintLayout) rootView;

      // The lookups run in a fixed order, so when several views are missing only the first is
      // reported. For example, if both the left icon and the title are absent, the message names
      // ivLabelTextLeftIcon.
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

      id = R.id.tvLabelTextInfo;
      TextView tvLabelTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextInfo == null) {
        break missingId;
      }

      id = R.id.tvLabelTextTitle;
      TextView tvLabelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextTitle == null) {
        break missingId;
      }

      return new LayoutLabelTextInfoIconBinding((ConstraintLayout) rootView, ivLabelTextContainer,
          ivLabelTextDividerLine, ivLabelTextLeftIcon, ivLabelTextRightIcon, tvLabelTextInfo,
          tvLabelTextTitle);
    }
    // This point is reached only through a break, and id then holds the lookup that returned null;
    // getResourceName expands it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
