/*
 * Wraps the views of R.layout.layout_country_select. The inflate overloads build the layout and
 * hand its root to bind. bind looks up the arrow image and the name and title texts, then returns
 * them together or throws if any one is absent.
 */
package com.braderix.yrxtuya.databinding;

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

import com.braderix.yrxtuya.R;

public final class LayoutCountrySelectBinding implements ViewBinding {
  /**
   * The layout's outer view is kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView countrySelectArrow;

  @NonNull
  public final TextView countrySelectName;

  @NonNull
  public final TextView countrySelectTitle;

  private LayoutCountrySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView countrySelectArrow, @NonNull TextView countrySelectName,
      @NonNull TextView countrySelectTitle) {
    this.rootView = rootView;
    this.countrySelectArrow = countrySelectArrow;
    this.countrySelectName = countrySelectName;
    this.countrySelectTitle = countrySelectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // parameters until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach false, so it returns the new root rather than the parent.
    // The parent only supplies layout parameters, and any add happens in the next step.
    View root = inflater.inflate(R.layout.layout_country_select, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountrySelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first child not
    // found. The checks run arrow, then name, then title; with name and title both absent, the
    // message names countrySelectName.
    missingId: {
      id = R.id.countrySelectArrow;
      ImageView countrySelectArrow = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectArrow == null) {
        break missingId;
      }

      id = R.id.countrySelectName;
      TextView countrySelectName = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectName == null) {
        break missingId;
      }

      id = R.id.countrySelectTitle;
      TextView countrySelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException here, after all lookups succeed.
      return new LayoutCountrySelectBinding((ConstraintLayout) rootView, countrySelectArrow,
          countrySelectName, countrySelectTitle);
    }
    // getResourceName turns the numeric id back into its resource name, so the failure message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
