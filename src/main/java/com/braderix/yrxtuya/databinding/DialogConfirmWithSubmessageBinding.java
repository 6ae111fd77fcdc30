/*
 * Binds the views of the dialog_confirm_with_submessage layout: cancel and OK buttons, a title, a
 * message and a Guideline under a RelativeLayout root. inflate creates the view tree and passes
 * the root to bind, which looks up the five children in a fixed order. The first missing child
 * ends bind with a NullPointerException carrying its resource name. Otherwise the constructor
 * stores all five fields along with the root, so callers can read any field without a null check.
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

public final class DialogConfirmWithSubmessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FButton btnCancel;

  @NonNull
  public final FButton btnOk;

  /**
   * A ConstraintLayout Guideline bound by id like the other children; the layout must contain it
   * or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogConfirmWithSubmessageBinding(@NonNull RelativeLayout rootView,
      @NonNull FButton btnCancel, @NonNull FButton btnOk, @NonNull Guideline guideline,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.guideline = guideline;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmWithSubmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmWithSubmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the return value; attaching happens
    // separately so that parent can still provide layout parameters.
    View root = inflater.inflate(R.layout.dialog_confirm_with_submessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmWithSubmessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run cancel, OK, guideline, message, title. For example, if both the guideline and
      // the title are missing, the exception names the guideline, because it is checked first.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // a wrong root type would throw ClassCastException.
      return new DialogConfirmWithSubmessageBinding((RelativeLayout) rootView, btnCancel, btnOk,
          guideline, tvMessage, tvTitle);
    }
    // id holds the id of the lookup that broke out of the block, turned here into a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
