/*
 * Gives typed access to the views of a button bar layout whose LinearLayout root holds two
 * LinearLayouts, two ImageViews, two TextViews and two plain Views, each found by id. inflate
 * turns the layout resource into views and hands the root to bind, which looks each child up and
 * builds the binding only if all are present. A missing child ends in a NullPointerException
 * carrying that child's resource name.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutIosStyleBottomButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root into it instead of looking it
   * up, so it has no id check and cannot be reported missing.
   */
  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final ImageView ivNegative;

  @NonNull
  public final ImageView ivPositive;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final LinearLayout llNegative;

  @NonNull
  public final LinearLayout llPositive;

  @NonNull
  public final TextView txtNegative;

  @NonNull
  public final TextView txtPositive;

  private LayoutIosStyleBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonPanel, @NonNull ImageView ivNegative,
      @NonNull ImageView ivPositive, @NonNull View line2Middle, @NonNull View lineMiddle,
      @NonNull LinearLayout llNegative, @NonNull LinearLayout llPositive,
      @NonNull TextView txtNegative, @NonNull TextView txtPositive) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.ivNegative = ivNegative;
    this.ivPositive = ivPositive;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
    this.llNegative = llNegative;
    this.llPositive = llPositive;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIosStyleBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root receives no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIosStyleBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching stays under attachToParent, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_ios_style_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIosStyleBottomButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a LinearLayout throws ClassCastException here
      // rather than the missing-id error.
      LinearLayout buttonPanel = (LinearLayout) rootView;

      // Lookups run in this order, so if both iv_negative and txt_positive are absent the message
      // names iv_negative.
      id = R.id.iv_negative;
      ImageView ivNegative = ViewBindings.findChildViewById(rootView, id);
      if (ivNegative == null) {
        break missingId;
      }

      id = R.id.iv_positive;
      ImageView ivPositive = ViewBindings.findChildViewById(rootView, id);
      if (ivPositive == null) {
        break missingId;
      }

      id = R.id.line2Middle;
      // Typed as plain View, so any widget class carrying this id is accepted.
      View line2Middle = ViewBindings.findChildViewById(rootView, id);
      if (line2Middle == null) {
        break missingId;
      }

      id = R.id.lineMiddle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.ll_negative;
      LinearLayout llNegative = ViewBindings.findChildViewById(rootView, id);
      if (llNegative == null) {
        break missingId;
      }

      id = R.id.ll_positive;
      LinearLayout llPositive = ViewBindings.findChildViewById(rootView, id);
      if (llPositive == null) {
        break missingId;
      }

      id = R.id.txt_negative;
      TextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      TextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      return new LayoutIosStyleBottomButtonBinding((LinearLayout) rootView, buttonPanel,
          ivNegative, ivPositive, line2Middle, lineMiddle, llNegative, llPositive, txtNegative,
          txtPositive);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/ll_positive when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
