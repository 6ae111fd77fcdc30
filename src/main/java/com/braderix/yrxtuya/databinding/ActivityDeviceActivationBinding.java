/*
 * Binds the device-activation layout, a ConstraintLayout root holding a button, a RecyclerView and
 * a text view, to typed fields. Callers inflate it, or pass an existing root to bind. bind finds
 * each child in a set order and throws at the first one that is absent, so an instance never
 * carries a null field.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityDeviceActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnActivate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances exist only after bind has found every child view.
   */
  private ActivityDeviceActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnActivate, @NonNull RecyclerView recyclerView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.recyclerView = recyclerView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters; attachment, if requested, is done separately
    // below so bind always sees the new root.
    View root = inflater.inflate(R.layout.activity_device_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceActivationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still held in "id" for the error below.
    int id;
    missingId: {
      // Ids are looked up by their underscore names, btn_activate, recycler_view and tv_tip, and
      // stored under camel-case field names.
      id = R.id.btn_activate;
      FButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDeviceActivationBinding((ConstraintLayout) rootView, btnActivate,
          recyclerView, tvTip);
    }
    // The error names only the first missing view in lookup order, in its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
