/*
 * Binds the yrxtuya_activity_device_activation layout to three typed fields: an FButton, a
 * RecyclerView and a TextView. inflate builds the tree and passes its root to bind. bind looks up
 * each view by id in turn and throws NullPointerException naming the first one missing; otherwise
 * it wraps them together with the ConstraintLayout root returned by getRoot.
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

import com.mivizo.quickui.button.FButton;
import com.braderix.yrxtuya.R;

public final class YrxtuyaActivityDeviceActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnActivate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTip;

  private YrxtuyaActivityDeviceActivationBinding(@NonNull ConstraintLayout rootView,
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
  public static YrxtuyaActivityDeviceActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxtuyaActivityDeviceActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so attachToParent true needs a non-null parent for the
    // addView call below.
    View root = inflater.inflate(R.layout.yrxtuya_activity_device_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxtuyaActivityDeviceActivationBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break reports exactly the view that was not found.
    missingId: {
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new YrxtuyaActivityDeviceActivationBinding((ConstraintLayout) rootView, btnActivate,
          recyclerView, tvTip);
    }
    // getResourceName gives the readable name of the id the failed lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
