/*
 * Binds the country-list layout: inflate builds the view tree from the layout resource and passes
 * its root to bind. bind looks up the list, the search box and the search icon by id and wraps
 * them, with the root, in one holder of final fields. Callers read those fields directly and use
 * getRoot for the view to display.
 */
package com.braderix.xuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.editbox.SmartEditBox;
import com.dorbevo.common.widget.contact.CountryListView;
import com.braderix.xuser.R;

public final class ActivityYrXuserCountryListBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view given to bind, so the layout's top element must be a
   * ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountryListView yrCountryListCountryRv;

  @NonNull
  public final SmartEditBox yrCountryListSearchEv;

  @NonNull
  public final ImageView yrCountryListSearchIconIv;

  public ActivityYrXuserCountryListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CountryListView yrCountryListCountryRv, @NonNull final SmartEditBox yrCountryListSearchEv,
      @NonNull final ImageView yrCountryListSearchIconIv) {
    this.rootView = rootView;
    this.yrCountryListCountryRv = yrCountryListCountryRv;
    this.yrCountryListSearchEv = yrCountryListSearchEv;
    this.yrCountryListSearchIconIv = yrCountryListSearchIconIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout params and is left detached.
   */
  @NonNull
  public static ActivityYrXuserCountryListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserCountryListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. A non-null parent
    // only lets it build layout params, and the addView below does the attaching, so a true flag
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_yr_xuser_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserCountryListBinding bind(@NonNull final View rootView) {
    // id is set before each lookup, so after a break it names the first view, in lookup order,
    // that was not found.
    int id;
    missingId: {
      id = R.id.yr_country_list_country_rv;
      final CountryListView yrCountryListCountryRv = ViewBindings.findChildViewById(rootView, id);
      if (yrCountryListCountryRv == null) {
        break missingId;
      }

      id = R.id.yr_country_list_search_ev;
      final SmartEditBox yrCountryListSearchEv = ViewBindings.findChildViewById(rootView, id);
      if (yrCountryListSearchEv == null) {
        break missingId;
      }

      id = R.id.yr_country_list_search_icon_iv;
      final ImageView yrCountryListSearchIconIv = ViewBindings.findChildViewById(rootView, id);
      if (yrCountryListSearchIconIv == null) {
        break missingId;
      }

      return new ActivityYrXuserCountryListBinding((ConstraintLayout) rootView, yrCountryListCountryRv, yrCountryListSearchEv,
          yrCountryListSearchIconIv);
    }
    // Example: if the list is present but the search box is not, id is still
    // R.id.yr_country_list_search_ev here, and the message carries that id's package:type/entry
    // resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
