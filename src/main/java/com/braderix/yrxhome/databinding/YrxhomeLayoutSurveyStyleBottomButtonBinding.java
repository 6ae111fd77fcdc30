/*
 * Binds the yrxhome_layout_survey_style_bottom_button layout, whose root must be a LinearLayout,
 * and is also used by YrxhomeLayoutSurveySmartDialogStyleBinding for its included bottom section.
 * bind casts the root first, then finds four children in order, stopping with a
 * NullPointerException at the first missing id. The constructor only stores the references,
 * including the root a second time as rootCopy.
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

public final class YrxhomeLayoutSurveyStyleBottomButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * When built through bind, this is the root itself, cast once more.
   */
  @NonNull
  public final LinearLayout rootCopy;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtPositive;

  /**
   * Stores the six references without validation.
   */
  public YrxhomeLayoutSurveyStyleBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootCopy, @NonNull View line2Middle, @NonNull View lineMiddle,
      @NonNull AppCompatTextView txtNegative, @NonNull AppCompatTextView txtPositive) {
    this.rootView = rootView;
    this.rootCopy = rootCopy;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeLayoutSurveyStyleBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the root's layout params from parent without attaching; attachToParent true then calls
   * addView on parent, so parent must not be null.
   */
  @NonNull
  public static YrxhomeLayoutSurveyStyleBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yrxhome_layout_survey_style_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The LinearLayout cast comes before any lookup, so a wrong root type throws ClassCastException
   * even when children are missing. Example: a root without txt_positive but with the other three
   * children ends with id set to R.id.txt_positive and a message naming it.
   */
  @NonNull
  public static YrxhomeLayoutSurveyStyleBottomButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Cast ahead of the lookups, unlike the sibling bindings, which cast the root after some or
      // all of their children are found.
      LinearLayout rootCopy = (LinearLayout) rootView;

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

      return new YrxhomeLayoutSurveyStyleBottomButtonBinding((LinearLayout) rootView, rootCopy,
          line2Middle, lineMiddle, txtNegative, txtPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
