/*
 * Binds a layout whose LinearLayout root is also exposed as container, along with two plain Views
 * and three AppCompatTextViews found by id. The inflate methods load the layout and delegate to
 * bind. bind either throws, naming the first missing id, or builds the binding from the root and
 * the five children.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerLayoutUpgradeCloudButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns it from the root cast rather than from a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtNotRemind;

  @NonNull
  public final AppCompatTextView txtPositive;

  public YrXplayerLayoutUpgradeCloudButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View line2Middle, @NonNull View lineMiddle,
      @NonNull AppCompatTextView txtNegative, @NonNull AppCompatTextView txtNotRemind,
      @NonNull AppCompatTextView txtPositive) {
    this.rootView = rootView;
    this.container = container;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
    this.txtNegative = txtNegative;
    this.txtNotRemind = txtNotRemind;
    this.txtPositive = txtPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutUpgradeCloudButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutUpgradeCloudButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params. Passing false keeps root as the inflated layout,
    // and addView below attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_upgrade_cloud_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutUpgradeCloudButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root with no lookup, so no id is set yet. A root that is not a LinearLayout
      // throws ClassCastException here, before any child is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.line2Middle;
      // Each lookup sets id first and breaks on null, so the exception reports the earliest
      // missing id among these five, in this order.
      View line2Middle = ViewBindings.findChildViewById(rootView, id);
      if (line2Middle == null) {
        break missingId;
      }

      id = R.id.lineMiddle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.txt_negative;
      AppCompatTextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_not_remind;
      AppCompatTextView txtNotRemind = ViewBindings.findChildViewById(rootView, id);
      if (txtNotRemind == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      AppCompatTextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      return new YrXplayerLayoutUpgradeCloudButtonBinding((LinearLayout) rootView, container,
          line2Middle, lineMiddle, txtNegative, txtNotRemind, txtPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
