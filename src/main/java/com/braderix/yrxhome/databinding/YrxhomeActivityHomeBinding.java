/*
 * Inflates the yrxhome_activity_home layout and binds its ViewPager and PageNavigationView for the
 * hosting screen. bind looks both up by id and stops with a NullPointerException naming whichever
 * is missing first. It then builds the binding, with the root also stored as rootLayout.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.braderix.mergelib.pagerbottomtabstrip.PageNavigationView;
import com.braderix.yrxhome.R;

public final class YrxhomeActivityHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PageNavigationView navBottomBar;

  /**
   * Refers to the same ConstraintLayout as rootView; bind takes it from the root cast, not from an
   * id search.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager viewPage;

  /**
   * Parameters run navBottomBar, viewPage, rootLayout, which differs from the field order; a
   * direct caller must follow this order.
   */
  public YrxhomeActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageNavigationView navBottomBar, @NonNull ViewPager viewPage,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.navBottomBar = navBottomBar;
    this.viewPage = viewPage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yrxhome_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.navBottomBar;
      PageNavigationView navBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (navBottomBar == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new YrxhomeActivityHomeBinding((ConstraintLayout) rootView, navBottomBar, viewPage,
          rootLayout);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
