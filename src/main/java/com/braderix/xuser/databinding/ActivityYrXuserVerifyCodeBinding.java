/*
 * Connects the verification-code screen layout to code: a tip line, a countdown label, an account
 * title and an account value, a YRVerificationCodeView input and a confirm button, plus the
 * ConstraintLayout root. inflate builds activity_yr_xuser_verify_code and passes its root to bind,
 * which finds the six views in order. bind throws on the first missing id, so a returned binding
 * has every field set.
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

/**
 * Fields are final and point into one inflated tree, so a new tree needs a new binding from bind.
 */
public final class ActivityYrXuserVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView yrCountdownTime;

  @NonNull
  public final TextView yrVerifyCodeAccountContentTv;

  @NonNull
  public final TextView yrVerifyCodeAccountTitleTv;

  /**
   * The field's type is a custom view class, so the view with this id in the layout must be that
   * class or a subclass. If it is not, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final YRVerificationCodeView yrVerifyCodeCodeEv;

  @NonNull
  public final AppCompatButton yrVerifyCodeConfirmBtn;

  public ActivityYrXuserVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTip, @NonNull TextView yrCountdownTime,
      @NonNull TextView yrVerifyCodeAccountContentTv, @NonNull TextView yrVerifyCodeAccountTitleTv,
      @NonNull YRVerificationCodeView yrVerifyCodeCodeEv,
      @NonNull AppCompatButton yrVerifyCodeConfirmBtn) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.yrCountdownTime = yrCountdownTime;
    this.yrVerifyCodeAccountContentTv = yrVerifyCodeAccountContentTv;
    this.yrVerifyCodeAccountTitleTv = yrVerifyCodeAccountTitleTv;
    this.yrVerifyCodeCodeEv = yrVerifyCodeCodeEv;
    this.yrVerifyCodeConfirmBtn = yrVerifyCodeConfirmBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrXuserVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind then casts to
    // ConstraintLayout. Attaching is done by hand below, and this requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_yr_xuser_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six ids in the order of the fields. The first null result breaks out of the block
   * with id still set to that view, and the code after the block turns it into an exception.
   */
  @NonNull
  public static ActivityYrXuserVerifyCodeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.yr_countdown_time;
      TextView yrCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (yrCountdownTime == null) {
        break missingId;
      }

      id = R.id.yr_verify_code_account_content_tv;
      TextView yrVerifyCodeAccountContentTv = ViewBindings.findChildViewById(rootView, id);
      if (yrVerifyCodeAccountContentTv == null) {
        break missingId;
      }

      id = R.id.yr_verify_code_account_title_tv;
      TextView yrVerifyCodeAccountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (yrVerifyCodeAccountTitleTv == null) {
        break missingId;
      }

      id = R.id.yr_verify_code_code_ev;
      // Only views below rootView are searched, so this id must belong to a descendant and not to
      // the root.
      YRVerificationCodeView yrVerifyCodeCodeEv = ViewBindings.findChildViewById(rootView, id);
      if (yrVerifyCodeCodeEv == null) {
        break missingId;
      }

      id = R.id.yr_verify_code_confirm_btn;
      AppCompatButton yrVerifyCodeConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrVerifyCodeConfirmBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast requires the layout's
      // top view to be a ConstraintLayout.
      return new ActivityYrXuserVerifyCodeBinding((ConstraintLayout) rootView, tvTip,
          yrCountdownTime, yrVerifyCodeAccountContentTv, yrVerifyCodeAccountTitleTv, yrVerifyCodeCodeEv, yrVerifyCodeConfirmBtn);
    }
    // Converts the failed numeric id into its resource name, such as one ending in
    // id/yr_countdown_time, so the message points at a layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
