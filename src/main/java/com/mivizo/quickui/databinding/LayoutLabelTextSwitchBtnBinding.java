/*
 * Binds the layout_label_text_switch_btn layout: a title text, a SwitchButton from this library's
 * switchwidget package and a divider line under a ConstraintLayout root. Callers obtain it through
 * inflate or bind. bind checks the three children in turn and fails with a NullPointerException
 * naming the first missing id.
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
import com.mivizo.quickui.switchwidget.SwitchButton;

public final class LayoutLabelTextSwitchBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the same ConstraintLayout as rootView, assigned by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout ivLabelTextContainer;

  @NonNull
  public final View ivLabelTextDividerLine;

  @NonNull
  public final SwitchButton sbLabelText;

  @NonNull
  public final TextView tvLabelTextTitle;

  private LayoutLabelTextSwitchBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivLabelTextContainer, @NonNull View ivLabelTextDividerLine,
      @NonNull SwitchButton sbLabelText, @NonNull TextView tvLabelTextTitle) {
    this.rootView = rootView;
    this.ivLabelTextContainer = ivLabelTextContainer;
    this.ivLabelTextDividerLine = ivLabelTextDividerLine;
    this.sbLabelText = sbLabelText;
    this.tvLabelTextTitle = tvLabelTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextSwitchBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextSwitchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The root is added to the parent just when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.layout_label_text_switch_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextSwitchBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws a ClassCastException here before any lookup.
      ConstraintLayout ivLabelTextContainer = (ConstraintLayout) rootView;

      id = R.id.ivLabelTextDividerLine;
      View ivLabelTextDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextDividerLine == null) {
        break missingId;
      }

      id = R.id.sbLabelText;
      // The generic result is cast on assignment, so a view with this id that is not a
      // SwitchButton throws a ClassCastException instead of being treated as missing.
      SwitchButton sbLabelText = ViewBindings.findChildViewById(rootView, id);
      if (sbLabelText == null) {
        break missingId;
      }

      id = R.id.tvLabelTextTitle;
      TextView tvLabelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextTitle == null) {
        break missingId;
      }

      return new LayoutLabelTextSwitchBtnBinding((ConstraintLayout) rootView, ivLabelTextContainer,
          ivLabelTextDividerLine, sbLabelText, tvLabelTextTitle);
    }
    // The message names the first of the divider, switch and title, in that order, whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
