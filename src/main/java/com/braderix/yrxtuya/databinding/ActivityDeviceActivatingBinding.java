/*
 * Binds the device-activating layout, whose root is a ConstraintLayout, to a button, a
 * RecyclerView and a text view. inflate builds the layout and passes its top view to bind. bind
 * finds the three children in order and throws on the first one that is missing, so a returned
 * instance always has all fields set.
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

public final class ActivityDeviceActivatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so only bind, after all three lookups succeed, can create an instance.
   */
  private ActivityDeviceActivatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnAction, @NonNull RecyclerView recyclerView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.recyclerView = recyclerView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceActivatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceActivatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; if requested it happens through addView
    // below, and bind then gets the inflated root itself.
    View root = inflater.inflate(R.layout.activity_device_activating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceActivatingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still held in "id" for the error below.
    int id;
    missingId: {
      // Layout ids here use underscores, e.g. btn_action, while the fields use camel case, e.g.
      // btnAction.
      id = R.id.btn_action;
      FButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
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

      // Throws ClassCastException if the view handed to bind is not a ConstraintLayout.
      return new ActivityDeviceActivatingBinding((ConstraintLayout) rootView, btnAction,
          recyclerView, tvTip);
    }
    // Only the first missing id, in the order btn_action, recycler_view, tv_tip, ends up in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
