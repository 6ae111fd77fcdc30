/*
 * Binds the combined sign-in and register layout. inflate builds the tree and hands its root to
 * bind. bind looks up every child by id in alphabetical order of the id names, stops at the first
 * one not found and throws with that id's resource name. Otherwise it passes all of them, with the
 * root, to the constructor. The holder keeps no other state; callers reach each view through its
 * public final field and the root through getRoot.
 */
package com.braderix.xuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.mivizo.quickui.editbox.YRAutoCompleteEditBox;
import com.mivizo.quickui.label.YRLabelTabBar;
import com.braderix.xuser.R;

/**
 * Holds both the sign-in and the register views of one layout, each side with its own yrSignInContainer,
 * account field and confirm button; all twenty-one views must exist for binding to succeed.
 */
public final class ActivityYrXuserSignInBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the view given to bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same type as yrSignInRegisterAccountEv, so the two can be swapped in the constructor call
   * without a compile error.
   */
  @NonNull
  public final YRAutoCompleteEditBox yrSignInAccountEv;

  @NonNull
  public final AppCompatButton yrSignInConfirmBtn;

  /**
   * The sign-in side's container, distinct from yrSignInRegisterContainer; both are
   * ConstraintLayouts found under the root.
   */
  @NonNull
  public final ConstraintLayout yrSignInContainer;

  @NonNull
  public final TextView yrSignInCustomerServiceTv;

  @NonNull
  public final TextView yrSignInForgotPasswordTv;

  @NonNull
  public final TextView yrSignInHelpTv;

  /**
   * bind requires the view with id yr_sign_in_label_tab_bar to be a YRLabelTabBar.
   */
  @NonNull
  public final YRLabelTabBar yrSignInLabelTabBar;

  /**
   * Held as a TextView although its id ends in _iv. The view with id yr_sign_in_logo_iv must be a
   * TextView or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView yrSignInLogoIv;

  @NonNull
  public final SmartEditBox yrSignInPasswordEv;

  @NonNull
  public final TextView yrSignInPrivacyTv;

  @NonNull
  public final YRAutoCompleteEditBox yrSignInRegisterAccountEv;

  @NonNull
  public final AppCompatButton yrSignInRegisterConfirmBtn;

  @NonNull
  public final ConstraintLayout yrSignInRegisterContainer;

  /**
   * Country field on the register side, the same SmartEditBox type as yrSignInPasswordEv.
   */
  @NonNull
  public final SmartEditBox yrSignInRegisterCountryEv;

  @NonNull
  public final TextView yrSignInRegisterCustomerServiceTv;

  @NonNull
  public final TextView yrSignInRegisterHelpTv;

  /**
   * An AnimatedCheckBox, as is yrSignInRememberPasswordCb, so constructor-order slips between
   * these two still compile.
   */
  @NonNull
  public final AnimatedCheckBox yrSignInRegisterPrivacyCb;

  @NonNull
  public final TextView yrSignInRegisterPrivacyTv;

  @NonNull
  public final AnimatedCheckBox yrSignInRememberPasswordCb;

  @NonNull
  public final TextView yrSignInRememberPasswordTv;

  @NonNull
  public final TextView yrSignInSloganTv;

  /**
   * Stores the twenty-two views exactly as given, with no checks. Parameters follow the
   * alphabetical field order, and many share a type (TextView, SmartEditBox,
   * YRAutoCompleteEditBox, AppCompatButton, ConstraintLayout, AnimatedCheckBox), so only their
   * position keeps them apart.
   */
  public ActivityYrXuserSignInBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final YRAutoCompleteEditBox yrSignInAccountEv,
      @NonNull final AppCompatButton yrSignInConfirmBtn, @NonNull final ConstraintLayout yrSignInContainer,
      @NonNull final TextView yrSignInCustomerServiceTv, @NonNull final TextView yrSignInForgotPasswordTv,
      @NonNull final TextView yrSignInHelpTv, @NonNull final YRLabelTabBar yrSignInLabelTabBar,
      @NonNull final TextView yrSignInLogoIv, @NonNull final SmartEditBox yrSignInPasswordEv,
      @NonNull final TextView yrSignInPrivacyTv,
      @NonNull final YRAutoCompleteEditBox yrSignInRegisterAccountEv,
      @NonNull final AppCompatButton yrSignInRegisterConfirmBtn,
      @NonNull final ConstraintLayout yrSignInRegisterContainer,
      @NonNull final SmartEditBox yrSignInRegisterCountryEv,
      @NonNull final TextView yrSignInRegisterCustomerServiceTv,
      @NonNull final TextView yrSignInRegisterHelpTv,
      @NonNull final AnimatedCheckBox yrSignInRegisterPrivacyCb,
      @NonNull final TextView yrSignInRegisterPrivacyTv,
      @NonNull final AnimatedCheckBox yrSignInRememberPasswordCb,
      @NonNull final TextView yrSignInRememberPasswordTv, @NonNull final TextView yrSignInSloganTv) {
    this.rootView = rootView;
    this.yrSignInAccountEv = yrSignInAccountEv;
    this.yrSignInConfirmBtn = yrSignInConfirmBtn;
    this.yrSignInContainer = yrSignInContainer;
    this.yrSignInCustomerServiceTv = yrSignInCustomerServiceTv;
    this.yrSignInForgotPasswordTv = yrSignInForgotPasswordTv;
    this.yrSignInHelpTv = yrSignInHelpTv;
    this.yrSignInLabelTabBar = yrSignInLabelTabBar;
    this.yrSignInLogoIv = yrSignInLogoIv;
    this.yrSignInPasswordEv = yrSignInPasswordEv;
    this.yrSignInPrivacyTv = yrSignInPrivacyTv;
    this.yrSignInRegisterAccountEv = yrSignInRegisterAccountEv;
    this.yrSignInRegisterConfirmBtn = yrSignInRegisterConfirmBtn;
    this.yrSignInRegisterContainer = yrSignInRegisterContainer;
    this.yrSignInRegisterCountryEv = yrSignInRegisterCountryEv;
    this.yrSignInRegisterCustomerServiceTv = yrSignInRegisterCustomerServiceTv;
    this.yrSignInRegisterHelpTv = yrSignInRegisterHelpTv;
    this.yrSignInRegisterPrivacyCb = yrSignInRegisterPrivacyCb;
    this.yrSignInRegisterPrivacyTv = yrSignInRegisterPrivacyTv;
    this.yrSignInRememberPasswordCb = yrSignInRememberPasswordCb;
    this.yrSignInRememberPasswordTv = yrSignInRememberPasswordTv;
    this.yrSignInSloganTv = yrSignInSloganTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Root inflated with no parent and left unattached.
   */
  @NonNull
  public static ActivityYrXuserSignInBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserSignInBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated root, which bind needs, rather
    // than the parent.
    final View root = inflater.inflate(R.layout.activity_yr_xuser_sign_in, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserSignInBinding bind(@NonNull final View rootView) {
    // id always holds the id of the lookup in progress, so the exception path reports the view
    // being looked for when the block was left.
    int id;
    // Any check can break out of this block; control never falls through its end, because its last
    // statement returns.
    missingId: {
      id = R.id.yr_sign_in_account_ev;
      // Lookups run in alphabetical order of id names, and that order decides which view is
      // reported when several are missing.
      final YRAutoCompleteEditBox yrSignInAccountEv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInAccountEv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_confirm_btn;
      final AppCompatButton yrSignInConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInConfirmBtn == null) {
        break missingId;
      }

      // This yrSignInContainer is looked up under the same root as the register yrSignInContainer, so both sets of
      // views must live in this one layout.
      id = R.id.yr_sign_in_container;
      final ConstraintLayout yrSignInContainer = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInContainer == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_customer_service_tv;
      final TextView yrSignInCustomerServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInCustomerServiceTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_forgot_password_tv;
      final TextView yrSignInForgotPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInForgotPasswordTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_help_tv;
      final TextView yrSignInHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInHelpTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_label_tab_bar;
      final YRLabelTabBar yrSignInLabelTabBar = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInLabelTabBar == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_logo_iv;
      final TextView yrSignInLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInLogoIv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_password_ev;
      final SmartEditBox yrSignInPasswordEv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInPasswordEv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_privacy_tv;
      final TextView yrSignInPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInPrivacyTv == null) {
        break missingId;
      }

      // The ids with the register infix are checked from here, so a layout missing any of them
      // fails even if only the sign-in side is ever shown.
      id = R.id.yr_sign_in_register_account_ev;
      final YRAutoCompleteEditBox yrSignInRegisterAccountEv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterAccountEv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_confirm_btn;
      final AppCompatButton yrSignInRegisterConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterConfirmBtn == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_container;
      final ConstraintLayout yrSignInRegisterContainer = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterContainer == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_country_ev;
      final SmartEditBox yrSignInRegisterCountryEv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterCountryEv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_customer_service_tv;
      final TextView yrSignInRegisterCustomerServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterCustomerServiceTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_help_tv;
      final TextView yrSignInRegisterHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterHelpTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_privacy_cb;
      final AnimatedCheckBox yrSignInRegisterPrivacyCb = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterPrivacyCb == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_privacy_tv;
      final TextView yrSignInRegisterPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRegisterPrivacyTv == null) {
        break missingId;
      }

      // The remember-password views come after all register views because register sorts before
      // remember.
      id = R.id.yr_sign_in_remember_password_cb;
      final AnimatedCheckBox yrSignInRememberPasswordCb = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRememberPasswordCb == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_remember_password_tv;
      final TextView yrSignInRememberPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInRememberPasswordTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_slogan_tv;
      final TextView yrSignInSloganTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInSloganTv == null) {
        break missingId;
      }

      // Arguments run sign-in fields first, then register fields, then the remember-password views
      // and the slogan. The root cast needs the layout's top element to be a ConstraintLayout.
      return new ActivityYrXuserSignInBinding((ConstraintLayout) rootView, yrSignInAccountEv,
          yrSignInConfirmBtn, yrSignInContainer, yrSignInCustomerServiceTv, yrSignInForgotPasswordTv, yrSignInHelpTv, yrSignInLabelTabBar,
          yrSignInLogoIv, yrSignInPasswordEv, yrSignInPrivacyTv, yrSignInRegisterAccountEv, yrSignInRegisterConfirmBtn,
          yrSignInRegisterContainer, yrSignInRegisterCountryEv, yrSignInRegisterCustomerServiceTv, yrSignInRegisterHelpTv,
          yrSignInRegisterPrivacyCb, yrSignInRegisterPrivacyTv, yrSignInRememberPasswordCb,
          yrSignInRememberPasswordTv, yrSignInSloganTv);
    }
    // Example: if yr_sign_in_help_tv and yr_sign_in_slogan_tv are both missing, the sixth check
    // breaks first and id stays R.id.yr_sign_in_help_tv. Only help_tv appears in the message, and
    // slogan_tv is never looked up.
    final String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout missing a view fails at bind time instead of
    // leaving fields marked @NonNull null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
