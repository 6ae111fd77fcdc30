/*
 * Binds the views of the family_activity_link_account layout into ten typed fields under a
 * LinearLayout root. The inflate overloads build the view tree, optionally attach it to a parent,
 * and always finish in bind. bind checks the children one at a time in a fixed order and stops at
 * the first one missing, reporting it by resource name. A binding is returned only when every
 * lookup has succeeded, so callers may use any field without null checks.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityLinkAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final AppCompatEditText et;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final AppCompatImageView ivRights;

  @NonNull
  public final LinearLayout llRights;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvChooseCountry;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvRights;

  @NonNull
  public final View v;

  /**
   * Private so that only bind, after all ten lookups succeed, can create an instance; the argument
   * order must match the call at the end of bind.
   */
  private FamilyActivityLinkAccountBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull AppCompatEditText et, @NonNull FrameLayout fl,
      @NonNull AppCompatImageView ivRights, @NonNull LinearLayout llRights,
      @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvChooseCountry,
      @NonNull AppCompatTextView tvCountry, @NonNull AppCompatTextView tvRights, @NonNull View v) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.et = et;
    this.fl = fl;
    this.ivRights = ivRights;
    this.llRights = llRights;
    this.tvAccount = tvAccount;
    this.tvChooseCountry = tvChooseCountry;
    this.tvCountry = tvCountry;
    this.tvRights = tvRights;
    this.v = v;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent contributes only layout params.
    View root = inflater.inflate(R.layout.family_activity_link_account, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and id is set before each one, so with both tv_country and
    // tv_rights missing, the message names tv_country, which is checked first.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_rights;
      AppCompatImageView ivRights = ViewBindings.findChildViewById(rootView, id);
      if (ivRights == null) {
        break missingId;
      }

      id = R.id.ll_rights;
      // ll_rights must really be a LinearLayout in the layout; the typed lookup result is assigned
      // without a check of its own.
      LinearLayout llRights = ViewBindings.findChildViewById(rootView, id);
      if (llRights == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_choose_country;
      AppCompatTextView tvChooseCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCountry == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AppCompatTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_rights;
      AppCompatTextView tvRights = ViewBindings.findChildViewById(rootView, id);
      if (tvRights == null) {
        break missingId;
      }

      // This id is declared as a plain View, so any view type in the layout satisfies it.
      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FamilyActivityLinkAccountBinding((LinearLayout) rootView, actionBarLayout, et, fl,
          ivRights, llRights, tvAccount, tvChooseCountry, tvCountry, tvRights, v);
    }
    // Reached only after a break, so id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
