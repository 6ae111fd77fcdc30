/*
 * Binds the two views of the activity_ap_permission dialog layout, an OK button and a message
 * text, under a RelativeLayout root. inflate builds the layout and then calls bind. bind finds
 * both children and either returns a binding with both fields set or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class DialogApPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FButton btnOk;

  @NonNull
  public final TextView tvMessage;

  private DialogApPermissionBinding(@NonNull RelativeLayout rootView, @NonNull FButton btnOk,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root; the root is attached to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ap_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The button is checked first, so if both views are missing the exception names btnOk.
      id = R.id.btnOk;
      FButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogApPermissionBinding((RelativeLayout) rootView, btnOk, tvMessage);
    }
    // The resource name is in package:type/entry form, which names the layout id that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
