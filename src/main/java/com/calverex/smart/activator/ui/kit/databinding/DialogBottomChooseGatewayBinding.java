/*
 * Binds the dialog_bottom_choose_gateway layout: a LinearLayout root holding two text views and a
 * RecyclerView, all exposed as final fields. inflate builds the tree, optionally attaches it to a
 * parent, and passes it to bind. bind resolves the children in a fixed order and either returns a
 * complete holder or throws. Because the references never change, a holder belongs to exactly one
 * inflated tree; a new inflation needs a new holder.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogBottomChooseGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  /**
   * Only the RecyclerView widget itself is bound here; its adapter and items are set by whoever
   * holds this binding.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvSkip;

  private DialogBottomChooseGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull RecyclerView recyclerview, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.recyclerview = recyclerview;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view. Attaching is a separate step
    // below, so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_choose_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChooseGatewayBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the resource id that was not found.
    int id;
    missingId: {
      // Lookups stop at the first absent view, so if both cancelTv and tvSkip are missing, only
      // cancelTv's id appears in the error.
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new DialogBottomChooseGatewayBinding((LinearLayout) rootView, cancelTv, recyclerview,
          tvSkip);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
