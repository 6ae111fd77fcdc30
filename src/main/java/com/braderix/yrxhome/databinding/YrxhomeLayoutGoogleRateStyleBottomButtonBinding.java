/*
 * Binds the yrxhome_layout_google_rate_style_bottom_button layout: a LinearLayout root holding
 * three text views (txt_extra, txt_negative, txt_positive) and two plain Views (lineMiddle,
 * line2Middle). inflate builds the view tree and passes its root to bind, which resolves all five
 * children in a fixed order. bind throws a NullPointerException naming the first ID that is
 * absent. The root is exposed twice, as rootView and as layout, and both are the same
 * LinearLayout.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxhome.R;

public final class YrxhomeLayoutGoogleRateStyleBottomButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final AppCompatTextView txtExtra;

  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtPositive;

  public YrxhomeLayoutGoogleRateStyleBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull View line2Middle, @NonNull View lineMiddle,
      @NonNull AppCompatTextView txtExtra, @NonNull AppCompatTextView txtNegative,
      @NonNull AppCompatTextView txtPositive) {
    this.rootView = rootView;
    this.layout = layout;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
    this.txtExtra = txtExtra;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeLayoutGoogleRateStyleBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeLayoutGoogleRateStyleBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false gives the root layout params from
    // that parent. addView then attaches it only when asked, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.yrxhome_layout_google_rate_style_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeLayoutGoogleRateStyleBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null test, so the ID reported is the first one not found in
    // this order: line2Middle, lineMiddle, txt_extra, txt_negative, txt_positive. For example, if
    // txt_negative and txt_positive are both absent, the block exits at txt_negative and the
    // message names only that ID.
    missingId: {
      // layout is the root itself. A root that is not a LinearLayout throws ClassCastException
      // here, before any child is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.line2Middle;
      View line2Middle = ViewBindings.findChildViewById(rootView, id);
      if (line2Middle == null) {
        break missingId;
      }

      id = R.id.lineMiddle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.txt_extra;
      AppCompatTextView txtExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra == null) {
        break missingId;
      }

      id = R.id.txt_negative;
      AppCompatTextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      AppCompatTextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      return new YrxhomeLayoutGoogleRateStyleBottomButtonBinding((LinearLayout) rootView, layout,
          line2Middle, lineMiddle, txtExtra, txtNegative, txtPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
