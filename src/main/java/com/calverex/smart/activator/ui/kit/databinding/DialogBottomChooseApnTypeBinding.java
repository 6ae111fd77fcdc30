/*
 * Holds typed references to the root and three text views of the dialog_bottom_choose_apn_type
 * layout, so callers skip repeated view lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind checks that each required child exists, stops at the first one that is
 * missing, and only then creates the holder. bind can also be called directly on a tree that was
 * inflated elsewhere.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogBottomChooseApnTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView eSimTv;

  @NonNull
  public final TextView simTv;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument
   * exists.
   */
  private DialogBottomChooseApnTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView eSimTv, @NonNull TextView simTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.eSimTv = eSimTv;
    this.simTv = simTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomChooseApnTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets default layout params rather than ones from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChooseApnTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it. The add happens next only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_choose_apn_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChooseApnTypeBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.eSim_tv;
      TextView eSimTv = ViewBindings.findChildViewById(rootView, id);
      if (eSimTv == null) {
        break missingId;
      }

      id = R.id.sim_tv;
      TextView simTv = ViewBindings.findChildViewById(rootView, id);
      if (simTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogBottomChooseApnTypeBinding((LinearLayout) rootView, cancelTv, eSimTv,
          simTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id naming the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
