/*
 * Binds the dialog_policy_authorize layout to a LinearLayout root and six children. The children
 * are a ThingCommonButton at bt_confirm_check, a CheckBox at cb_agree, an ImageView at iv_close,
 * the ll_check LinearLayout, and two text views, tvPolicy and tvTittle. inflate produces the tree,
 * bind resolves each child by id, and the private constructor stores them. A caller holding an
 * instance can therefore use every field without null checks.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DialogPolicyAuthorizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btConfirmCheck;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTittle;

  private DialogPolicyAuthorizeBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btConfirmCheck, @NonNull CheckBox cbAgree,
      @NonNull ImageView ivClose, @NonNull LinearLayout llCheck, @NonNull TextView tvPolicy,
      @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.btConfirmCheck = btConfirmCheck;
    this.cbAgree = cbAgree;
    this.ivClose = ivClose;
    this.llCheck = llCheck;
    this.tvPolicy = tvPolicy;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, parent must be non-null for
    // the addView that follows.
    View root = inflater.inflate(R.layout.dialog_policy_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPolicyAuthorizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The six checks run in declaration order, from bt_confirm_check to tv_tittle. Example: if
    // iv_close and tv_policy are both absent, the first two checks pass, the third breaks with id
    // R.id.iv_close, and tv_policy is never searched.
    missingId: {
      id = R.id.bt_confirm_check;
      // The generic lookup casts to the declared type on assignment. A view with this id but of
      // another class throws ClassCastException here instead of being reported as absent.
      ThingCommonButton btConfirmCheck = ViewBindings.findChildViewById(rootView, id);
      if (btConfirmCheck == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // The LinearLayout cast on the root comes last and fails with ClassCastException for any
      // other root type.
      return new DialogPolicyAuthorizeBinding((LinearLayout) rootView, btConfirmCheck, cbAgree,
          ivClose, llCheck, tvPolicy, tvTittle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
