/*
 * Binds the sign-in verification layout, whose root holds four text views, a verification code
 * view and a confirm button. inflate never lets the inflater attach the tree; it adds the tree to
 * the parent itself when asked, then calls bind. bind resolves the six children in declaration
 * order and reports the first missing one by resource name. The resulting holder exposes the
 * children as public final fields, and getRoot returns the root.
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

import com.mivizo.quickui.verificationCodeView.YRVerificationCodeView;
import com.braderix.xuser.R;

public final class ActivityYrXuserSignInAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up with the id tv_tip, the only id here that lacks the yr_ prefix, so the layout must
   * define exactly that id.
   */
  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView yrCountdownTime;

  @NonNull
  public final TextView yrSignInAuthAccountContentTv;

  @NonNull
  public final TextView yrSignInAuthAccountTitleTv;

  /**
   * bind requires the view with id yr_sign_in_auth_code_ev to be a YRVerificationCodeView;
   * otherwise the assignment there fails with ClassCastException.
   */
  @NonNull
  public final YRVerificationCodeView yrSignInAuthCodeEv;

  @NonNull
  public final AppCompatButton yrSignInAuthConfirmBtn;

  public ActivityYrXuserSignInAuthBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView tvTip, @NonNull final TextView yrCountdownTime,
      @NonNull final TextView yrSignInAuthAccountContentTv, @NonNull final TextView yrSignInAuthAccountTitleTv,
      @NonNull final YRVerificationCodeView yrSignInAuthCodeEv,
      @NonNull final AppCompatButton yrSignInAuthConfirmBtn) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.yrCountdownTime = yrCountdownTime;
    this.yrSignInAuthAccountContentTv = yrSignInAuthAccountContentTv;
    this.yrSignInAuthAccountTitleTv = yrSignInAuthAccountTitleTv;
    this.yrSignInAuthCodeEv = yrSignInAuthCodeEv;
    this.yrSignInAuthConfirmBtn = yrSignInAuthConfirmBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element are not turned into layout
   * params.
   */
  @NonNull
  public static ActivityYrXuserSignInAuthBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserSignInAuthBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_yr_xuser_sign_in_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserSignInAuthBinding bind(@NonNull final View rootView) {
    // id tracks the lookup in progress so the error path after the block can name the view that
    // failed.
    int id;
    missingId: {
      id = R.id.tv_tip;
      final TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.yr_countdown_time;
      final TextView yrCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (yrCountdownTime == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_auth_account_content_tv;
      final TextView yrSignInAuthAccountContentTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInAuthAccountContentTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_auth_account_title_tv;
      final TextView yrSignInAuthAccountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInAuthAccountTitleTv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_auth_code_ev;
      final YRVerificationCodeView yrSignInAuthCodeEv = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInAuthCodeEv == null) {
        break missingId;
      }

      id = R.id.yr_sign_in_auth_confirm_btn;
      final AppCompatButton yrSignInAuthConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrSignInAuthConfirmBtn == null) {
        break missingId;
      }

      // All six children were found; the cast still requires the view given to bind to be a
      // ConstraintLayout.
      return new ActivityYrXuserSignInAuthBinding((ConstraintLayout) rootView, tvTip,
          yrCountdownTime, yrSignInAuthAccountContentTv, yrSignInAuthAccountTitleTv, yrSignInAuthCodeEv, yrSignInAuthConfirmBtn);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Example: with tv_tip missing, the first check breaks at once and none of the five later ids
    // is looked up, so only tv_tip is reported even if others are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
