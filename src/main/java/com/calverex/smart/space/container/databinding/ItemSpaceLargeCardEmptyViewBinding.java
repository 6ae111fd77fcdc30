/*
 * Gives typed access to the item_space_large_card_empty_view layout: a ConstraintLayout child, an
 * ImageView and a TextView under a ConstraintLayout root. inflate builds the tree, then bind looks
 * up btn_add_device, iv_add and tv_add_device in that order. It stops at the first one absent and
 * throws a NullPointerException with its resource name; only when all three exist does it build
 * the binding.
 */
package com.calverex.smart.space.container.databinding;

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

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnAddDevice;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvAddDevice;

  private ItemSpaceLargeCardEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAddDevice, @NonNull ImageView ivAdd,
      @NonNull TextView tvAddDevice) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.ivAdd = ivAdd;
    this.tvAddDevice = tvAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView after inflating so the layout root, not the parent, reaches
    // bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_large_card_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardEmptyViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      // Unlike the root-aliasing fields in sibling bindings, btnAddDevice is a separate child
      // found by id, so it is checked like any other.
      ConstraintLayout btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of another class passes the id
      // checks and then throws ClassCastException.
      return new ItemSpaceLargeCardEmptyViewBinding((ConstraintLayout) rootView, btnAddDevice,
          ivAdd, tvAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
