/*
 * Holds typed references to the item_member_access_device layout: two ImageViews, a
 * SquareLinearLayout and a TextView under a ConstraintLayout root. The inflate overloads end in
 * bind, which resolves all four by ID in a fixed order and only then constructs the holder, so
 * none of the four view fields of a returned instance is null. Any missing view aborts the whole
 * bind with an exception naming it.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnorel.osaio.smart.electrician.widget.SquareLinearLayout;
import com.braderix.yrxtuya.R;

public final class ItemMemberAccessDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHomeManagerDeviceIcon;

  @NonNull
  public final SquareLinearLayout sllDevice;

  @NonNull
  public final TextView tvHomeManagerDeviceName;

  private ItemMemberAccessDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivHomeManagerDeviceIcon,
      @NonNull SquareLinearLayout sllDevice, @NonNull TextView tvHomeManagerDeviceName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivHomeManagerDeviceIcon = ivHomeManagerDeviceIcon;
    this.sllDevice = sllDevice;
    this.tvHomeManagerDeviceName = tvHomeManagerDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberAccessDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberAccessDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params; attaching happens separately so the
    // caller controls it.
    View root = inflater.inflate(R.layout.item_member_access_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberAccessDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit: any null lookup breaks out to the throw, skipping
    // the constructor call.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivHomeManagerDeviceIcon;
      ImageView ivHomeManagerDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeManagerDeviceIcon == null) {
        break missingId;
      }

      id = R.id.sllDevice;
      // findChildViewById returns the view typed as the declared variable, so a view under this ID
      // that is not a SquareLinearLayout fails with ClassCastException rather than the
      // missing-view error.
      SquareLinearLayout sllDevice = ViewBindings.findChildViewById(rootView, id);
      if (sllDevice == null) {
        break missingId;
      }

      id = R.id.tvHomeManagerDeviceName;
      TextView tvHomeManagerDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeManagerDeviceName == null) {
        break missingId;
      }

      return new ItemMemberAccessDeviceBinding((ConstraintLayout) rootView, ivDelete,
          ivHomeManagerDeviceIcon, sllDevice, tvHomeManagerDeviceName);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
