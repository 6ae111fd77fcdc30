/*
 * Binds the forgot-password layout, holding its root, the account entry box and the confirm
 * button. inflate creates the tree and defers to bind, which resolves both children by id in a
 * fixed order and throws naming the first one that is missing.
 */
package com.braderix.xuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.editbox.YRAutoCompleteEditBox;
import com.braderix.xuser.R;

public final class ActivityYrXuserForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YRAutoCompleteEditBox yrForgetPasswordAccountEv;

  @NonNull
  public final AppCompatButton yrForgetPasswordConfirmBtn;

  public ActivityYrXuserForgetPasswordBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final YRAutoCompleteEditBox yrForgetPasswordAccountEv,
      @NonNull final AppCompatButton yrForgetPasswordConfirmBtn) {
    this.rootView = rootView;
    this.yrForgetPasswordAccountEv = yrForgetPasswordAccountEv;
    this.yrForgetPasswordConfirmBtn = yrForgetPasswordConfirmBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a standalone tree: it passes a null parent and does not attach.
   */
  @NonNull
  public static ActivityYrXuserForgetPasswordBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserForgetPasswordBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // attachToRoot is false so this call returns the inflated root itself rather than the parent,
    // which is what bind needs. Attaching is done by addView below.
    final View root = inflater.inflate(R.layout.activity_yr_xuser_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserForgetPasswordBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up; the labeled block exits on the first null, leaving id pointing
    // at the missing view.
    int id;
    missingId: {
      id = R.id.yr_forget_password_account_ev;
      final YRAutoCompleteEditBox yrForgetPasswordAccountEv = ViewBindings.findChildViewById(rootView, id);
      if (yrForgetPasswordAccountEv == null) {
        break missingId;
      }

      id = R.id.yr_forget_password_confirm_btn;
      final AppCompatButton yrForgetPasswordConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrForgetPasswordConfirmBtn == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityYrXuserForgetPasswordBinding((ConstraintLayout) rootView, yrForgetPasswordAccountEv,
          yrForgetPasswordConfirmBtn);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers never receive a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
