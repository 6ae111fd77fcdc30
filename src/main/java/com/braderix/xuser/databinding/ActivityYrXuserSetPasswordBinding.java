/*
 * Binds the set-password layout: the root, a confirm button, two password boxes and a tip text.
 * bind checks the four children by id in the order button, confirm box, password box, tip, and
 * builds the holder only when all four are found. Because inflate always goes through bind, a
 * binding object never holds a missing view.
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

import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xuser.R;

public final class ActivityYrXuserSetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton yrSetPasswordConfirmBtn;

  /**
   * Both password boxes are SmartEditBox, so swapping them in the constructor call compiles
   * without error; the constructor takes the confirm box before the plain password box.
   */
  @NonNull
  public final SmartEditBox yrSetPasswordConfirmPasswordEv;

  @NonNull
  public final SmartEditBox yrSetPasswordPasswordEv;

  @NonNull
  public final TextView yrSetPasswordTipTv;

  public ActivityYrXuserSetPasswordBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatButton yrSetPasswordConfirmBtn,
      @NonNull final SmartEditBox yrSetPasswordConfirmPasswordEv, @NonNull final SmartEditBox yrSetPasswordPasswordEv,
      @NonNull final TextView yrSetPasswordTipTv) {
    this.rootView = rootView;
    this.yrSetPasswordConfirmBtn = yrSetPasswordConfirmBtn;
    this.yrSetPasswordConfirmPasswordEv = yrSetPasswordConfirmPasswordEv;
    this.yrSetPasswordPasswordEv = yrSetPasswordPasswordEv;
    this.yrSetPasswordTipTv = yrSetPasswordTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrXuserSetPasswordBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXuserSetPasswordBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached; a non-null parent only lets the inflater build layout params for the
    // root, and attaching happens just below.
    final View root = inflater.inflate(R.layout.activity_yr_xuser_set_password, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXuserSetPasswordBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block serves as a single failure exit: each null check breaks out of it and
    // skips the constructor call.
    missingId: {
      id = R.id.yr_set_password_confirm_btn;
      final AppCompatButton yrSetPasswordConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (yrSetPasswordConfirmBtn == null) {
        break missingId;
      }

      id = R.id.yr_set_password_confirm_password_ev;
      final SmartEditBox yrSetPasswordConfirmPasswordEv = ViewBindings.findChildViewById(rootView, id);
      if (yrSetPasswordConfirmPasswordEv == null) {
        break missingId;
      }

      id = R.id.yr_set_password_password_ev;
      final SmartEditBox yrSetPasswordPasswordEv = ViewBindings.findChildViewById(rootView, id);
      if (yrSetPasswordPasswordEv == null) {
        break missingId;
      }

      id = R.id.yr_set_password_tip_tv;
      final TextView yrSetPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (yrSetPasswordTipTv == null) {
        break missingId;
      }

      return new ActivityYrXuserSetPasswordBinding((ConstraintLayout) rootView, yrSetPasswordConfirmBtn,
          yrSetPasswordConfirmPasswordEv, yrSetPasswordPasswordEv, yrSetPasswordTipTv);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking only the tip text passes the first three checks and breaks with id
    // = R.id.yr_set_password_tip_tv, so the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
