/*
 * Binds the views of the item_activate_device layout, two images and a text under a
 * ConstraintLayout root. inflate, with or without a parent, creates the layout and calls bind.
 * bind finds the three children in order and returns a binding with all of them set. If one is
 * missing, bind throws a NullPointerException naming the first absent id.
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

import com.braderix.yrxtuya.R;

public final class ItemActivateDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as an ImageView, so any checked state has to be shown through its image, not through a
   * checkable widget.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvContent;

  private ItemActivateDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox, @NonNull ImageView ivDevice, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivDevice = ivDevice;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but unattached gives the root the parent's layout parameters while
    // leaving attachment to the caller; the returned view is always this root.
    View root = inflater.inflate(R.layout.item_activate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivateDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // These two lookups use the ids iv_device and tv_content, which differ from the field names,
      // so any change to the layout ids has to be matched here.
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemActivateDeviceBinding((ConstraintLayout) rootView, checkbox, ivDevice,
          tvContent);
    }
    // id names the first of checkbox, iv_device and tv_content that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
