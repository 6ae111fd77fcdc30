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
 * Holds both the sign-in and the register views of one layout, each side with its own container,
 * account field and confirm button; all twenty-one views must exist for binding to succeed.
 */
public final class ActivityYrXuserSignInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YRAutoCompleteEditBox accountEdit;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView customerServiceText;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final YRLabelTabBar tabBar;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final SmartEditBox passwordEdit;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final YRAutoCompleteEditBox registerAccountEdit;

  @NonNull
  public final AppCompatButton registerConfirmButton;

  @NonNull
  public final ConstraintLayout registerContainer;

  @NonNull
  public final SmartEditBox registerCountryEdit;

  @NonNull
  public final TextView registerCustomerServiceText;

  @NonNull
  public final TextView registerHelpText;

  @NonNull
  public final AnimatedCheckBox registerPrivacyCheckBox;

  @NonNull
  public final TextView registerPrivacyText;

  @NonNull
  public final AnimatedCheckBox rememberPasswordCheckBox;

  @NonNull
  public final TextView rememberPasswordText;

  @NonNull
  public final TextView sloganText;

  public ActivityYrXuserSignInBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final YRAutoCompleteEditBox accountEdit,
      @NonNull final AppCompatButton confirmButton, @NonNull final ConstraintLayout container,
      @NonNull final TextView customerServiceText, @NonNull final TextView forgotPasswordText,
      @NonNull final TextView helpText, @NonNull final YRLabelTabBar tabBar,
      @NonNull final TextView logoText, @NonNull final SmartEditBox passwordEdit,
      @NonNull final TextView privacyText,
      @NonNull final YRAutoCompleteEditBox registerAccountEdit,
      @NonNull final AppCompatButton registerConfirmButton,
      @NonNull final ConstraintLayout registerContainer,
      @NonNull final SmartEditBox registerCountryEdit,
      @NonNull final TextView registerCustomerServiceText,
      @NonNull final TextView registerHelpText,
      @NonNull final AnimatedCheckBox registerPrivacyCheckBox,
      @NonNull final TextView registerPrivacyText,
      @NonNull final AnimatedCheckBox rememberPasswordCheckBox,
      @NonNull final TextView rememberPasswordText, @NonNull final TextView sloganText) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.confirmButton = confirmButton;
    this.container = container;
    this.customerServiceText = customerServiceText;
    this.forgotPasswordText = forgotPasswordText;
    this.helpText = helpText;
    this.tabBar = tabBar;
    this.logoText = logoText;
    this.passwordEdit = passwordEdit;
    this.privacyText = privacyText;
    this.registerAccountEdit = registerAccountEdit;
    this.registerConfirmButton = registerConfirmButton;
    this.registerContainer = registerContainer;
    this.registerCountryEdit = registerCountryEdit;
    this.registerCustomerServiceText = registerCustomerServiceText;
    this.registerHelpText = registerHelpText;
    this.registerPrivacyCheckBox = registerPrivacyCheckBox;
    this.registerPrivacyText = registerPrivacyText;
    this.rememberPasswordCheckBox = rememberPasswordCheckBox;
    this.rememberPasswordText = rememberPasswordText;
    this.sloganText = sloganText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrXuserSignInBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserSignInBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so that bind's cast and child lookups work on the layout root even when
    // a parent is given.
    final View root = inflater.inflate(R.layout.activity_yr_xuser_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserSignInBinding bind(@NonNull final View rootView) {
    // Tracks the ID under lookup; after a break it is the first of the twenty-one views that was
    // not found.
    int id;
    missingId: {
      id = R.id.yr_sign_in_account_ev;
      final YRAutoCompleteEditBox accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_confirm_btn;
      final AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // This container is looked up under the same root as the register container, so both sets of
      // views must live in this one layout.
      id = R.id.yr_sign_in_container;
      final ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_customer_service_tv;
      final TextView customerServiceText = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceText == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_forgot_password_tv;
      final TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_help_tv;
      final TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_label_tab_bar;
      final YRLabelTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The ID ends in _iv but is bound as a TextView; if the layout gives it a type that is not a
      // TextView, the assignment fails with ClassCastException.
      id = R.id.yr_sign_in_logo_iv;
      final TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_password_ev;
      final SmartEditBox passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_privacy_tv;
      final TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // The register fields are separate views from the sign-in fields; each gets its own ID and
      // none are shared.
      id = R.id.yr_sign_in_register_account_ev;
      final YRAutoCompleteEditBox registerAccountEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerAccountEdit == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_confirm_btn;
      final AppCompatButton registerConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmButton == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_container;
      final ConstraintLayout registerContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerContainer == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_country_ev;
      final SmartEditBox registerCountryEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerCountryEdit == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_customer_service_tv;
      final TextView registerCustomerServiceText = ViewBindings.findChildViewById(rootView, id);
      if (registerCustomerServiceText == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_help_tv;
      final TextView registerHelpText = ViewBindings.findChildViewById(rootView, id);
      if (registerHelpText == null) {
        break missingId;
      }

      // The check boxes are AnimatedCheckBox views; their checked state is not read here, only the
      // view references.
      id = R.id.yr_sign_in_register_privacy_cb;
      final AnimatedCheckBox registerPrivacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (registerPrivacyCheckBox == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_register_privacy_tv;
      final TextView registerPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (registerPrivacyText == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_remember_password_cb;
      final AnimatedCheckBox rememberPasswordCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordCheckBox == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_remember_password_tv;
      final TextView rememberPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordText == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_slogan_tv;
      final TextView sloganText = ViewBindings.findChildViewById(rootView, id);
      if (sloganText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several parameters share the
      // type TextView, so a swap would still compile and bind the wrong views.
      return new ActivityYrXuserSignInBinding((ConstraintLayout) rootView, accountEdit,
          confirmButton, container, customerServiceText, forgotPasswordText, helpText, tabBar,
          logoText, passwordEdit, privacyText, registerAccountEdit, registerConfirmButton,
          registerContainer, registerCountryEdit, registerCustomerServiceText, registerHelpText,
          registerPrivacyCheckBox, registerPrivacyText, rememberPasswordCheckBox,
          rememberPasswordText, sloganText);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
