/*
 * Binds the views of the dialog_permission layout: cancel and OK buttons, a Guideline and a
 * message text under a RelativeLayout root. inflate builds the view tree and passes the root to
 * bind. bind finds the four children in a fixed order and keeps the id of the current lookup. On
 * the first miss it throws a NullPointerException naming that id; otherwise it returns a binding
 * with every field non-null.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FButton btnCancel;

  @NonNull
  public final FButton btnOk;

  /**
   * A ConstraintLayout Guideline that is required like the visible views, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvMessage;

  private DialogPermissionBinding(@NonNull RelativeLayout rootView, @NonNull FButton btnCancel,
      @NonNull FButton btnOk, @NonNull Guideline guideline, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.guideline = guideline;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself; if the root were attached here, inflate
    // would return parent instead.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order cancel, OK, guideline, message decides which id is named when several are
      // missing; with both buttons absent, the message names btnCancel.
      id = R.id.btnCancel;
      FButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      FButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a wrong root type
      // surfaces here as ClassCastException.
      return new DialogPermissionBinding((RelativeLayout) rootView, btnCancel, btnOk, guideline,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
