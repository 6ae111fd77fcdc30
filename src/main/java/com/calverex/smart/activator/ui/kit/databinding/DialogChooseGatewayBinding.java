/*
 * Binds the dialog_choose_gateway layout, whose root is a RelativeLayout, exposing a CardView, a
 * RecyclerView, two text views and a plain View as final fields. inflate creates the tree,
 * attaches it only on request, and delegates to bind. bind walks five ids in a fixed order and
 * reports only the first one missing. A holder is valid only for the tree it was built from.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogChooseGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdShow;

  @NonNull
  public final RecyclerView rvGatewayList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup; no type-specific
   * methods are available through this field.
   */
  @NonNull
  public final View vLine2;

  /**
   * Argument order matches the order bind resolves the views, and every argument is already known
   * to be non-null.
   */
  private DialogChooseGatewayBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdShow,
      @NonNull RecyclerView rvGatewayList, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.cdShow = cdShow;
    this.rvGatewayList = rvGatewayList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root itself, not a copy, so changes made through it show in the
    // displayed dialog.
    return rootView;
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the root gets parent-derived layout params but stays detached until
    // the optional addView below.
    View root = inflater.inflate(R.layout.dialog_choose_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGatewayBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the resource id that was not found.
    int id;
    missingId: {
      // The first lookup; if cd_show is missing, no further ids are checked and the error names
      // cd_show.
      id = R.id.cd_show;
      CardView cdShow = ViewBindings.findChildViewById(rootView, id);
      if (cdShow == null) {
        break missingId;
      }

      id = R.id.rv_gateway_list;
      RecyclerView rvGatewayList = ViewBindings.findChildViewById(rootView, id);
      if (rvGatewayList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.v_line2;
      // No cast applies to View, so this step fails only when no view with v_line2 exists under
      // rootView.
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a LinearLayout root with the same children would pass
      // every lookup and then fail on this cast.
      return new DialogChooseGatewayBinding((RelativeLayout) rootView, cdShow, rvGatewayList,
          tvCancel, tvConfirm, vLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
