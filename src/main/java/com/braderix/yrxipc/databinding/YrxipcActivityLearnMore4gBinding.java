/*
 * Binds the yrxipc_activity_learn_more_4g layout, whose root is a ConstraintLayout, and exposes
 * seven required child views as final fields. inflate builds the tree and calls bind. bind looks
 * each view up in a fixed order and either returns a holder of all eight references or throws
 * naming the first ID it could not find.
 */
package com.braderix.yrxipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxipc.R;

public final class YrxipcActivityLearnMore4gBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout linearLayoutDelete;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvApn;

  @NonNull
  public final AppCompatTextView tvApnTip;

  @NonNull
  public final AppCompatTextView tvCharge;

  @NonNull
  public final AppCompatTextView tvChargeTip;

  @NonNull
  public final AppCompatTextView tvFeedBack;

  public YrxipcActivityLearnMore4gBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout linearLayoutDelete, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvApn, @NonNull AppCompatTextView tvApnTip,
      @NonNull AppCompatTextView tvCharge, @NonNull AppCompatTextView tvChargeTip,
      @NonNull AppCompatTextView tvFeedBack) {
    this.root = root;
    this.linearLayoutDelete = linearLayoutDelete;
    this.scrollView = scrollView;
    this.tvApn = tvApn;
    this.tvApnTip = tvApnTip;
    this.tvCharge = tvCharge;
    this.tvChargeTip = tvChargeTip;
    this.tvFeedBack = tvFeedBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YrxipcActivityLearnMore4gBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxipcActivityLearnMore4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added, so bind always starts from the layout root.
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.yrxipc_activity_learn_more_4g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxipcActivityLearnMore4gBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in field order, and the first missing one ends the search, so when several
    // are absent only the earliest is reported. Example: with tvCharge and tvFeedBack both
    // missing, id still holds tvCharge's ID when the block exits.
    missingId: {
      // The resource ID is linearlayout_delete while the field is linearLayoutDelete; the lookup
      // uses the ID.
      id = R.id.linearlayout_delete;
      LinearLayout linearLayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDelete == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvApn;
      AppCompatTextView tvApn = ViewBindings.findChildViewById(rootView, id);
      if (tvApn == null) {
        break missingId;
      }

      id = R.id.tvApnTip;
      AppCompatTextView tvApnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvApnTip == null) {
        break missingId;
      }

      id = R.id.tvCharge;
      AppCompatTextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tvChargeTip;
      AppCompatTextView tvChargeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTip == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      AppCompatTextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeeded. The root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new YrxipcActivityLearnMore4gBinding((ConstraintLayout) rootView, linearLayoutDelete,
          scrollView, tvApn, tvApnTip, tvCharge, tvChargeTip, tvFeedBack);
    }
    // The numeric ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
