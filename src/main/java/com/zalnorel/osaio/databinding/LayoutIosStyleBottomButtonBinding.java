/*
 * Holds typed references to the views of the layout_ios_style_bottom_button layout: a LinearLayout
 * root holding two LinearLayouts, two ImageViews and two TextViews. It is used on its own through
 * inflate and bind, and also as the nested binding for the included bar in
 * AwesomeDilaogIosStyleBinding, whose bind calls this bind on the included root. bind casts the
 * root, then checks six children in order and throws on the first one that is missing.
 */
package com.zalnorel.osaio.databinding;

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

import com.zalnorel.osaio.R;

public final class LayoutIosStyleBottomButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout buttonPanelInclude;

  @NonNull
  public final ImageView ivNegative;

  @NonNull
  public final ImageView ivPositive;

  @NonNull
  public final LinearLayout llNegative;

  @NonNull
  public final LinearLayout llPositive;

  @NonNull
  public final TextView txtNegative;

  @NonNull
  public final TextView txtPositive;

  public LayoutIosStyleBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonPanelInclude, @NonNull ImageView ivNegative,
      @NonNull ImageView ivPositive, @NonNull LinearLayout llNegative,
      @NonNull LinearLayout llPositive, @NonNull TextView txtNegative,
      @NonNull TextView txtPositive) {
    this.rootView = rootView;
    this.buttonPanelInclude = buttonPanelInclude;
    this.ivNegative = ivNegative;
    this.ivPositive = ivPositive;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIosStyleBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching happens through addView, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_ios_style_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIosStyleBottomButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException and never reaches the missing-view message. When called from the
      // including layout, this root is the view with id buttonPanel_include.
      LinearLayout buttonPanelInclude = (LinearLayout) rootView;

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

      // Last lookup: if only txt_positive is absent, id stays at R.id.txt_positive and the
      // exception names it, even though the five earlier views were found.
      id = R.id.txt_positive;
      TextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      return new LayoutIosStyleBottomButtonBinding((LinearLayout) rootView, buttonPanelInclude,
          ivNegative, ivPositive, llNegative, llPositive, txtNegative, txtPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
