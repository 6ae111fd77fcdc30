/*
 * Holds the views of the family_recycle_item_device row: a check image, a drawee device image and
 * a text view under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * resolves iv_check, iv_device and tv in that order and throws a NullPointerException naming the
 * first id it cannot find. The holder's final fields keep it tied to one inflated row, which suits
 * reuse as a list item.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;

public final class FamilyRecycleItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  /**
   * ivDevice is a drawee view rather than a plain ImageView, so images are loaded through it
   * instead of through a drawable set directly.
   */
  @NonNull
  public final SimpleDraweeView ivDevice;

  @NonNull
  public final TextView tv;

  private FamilyRecycleItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull SimpleDraweeView ivDevice, @NonNull TextView tv) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivDevice = ivDevice;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the row root is returned; attaching is a separate step.
    View root = inflater.inflate(R.layout.family_recycle_item_device, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemDeviceBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // The order decides the reported id: if iv_check and tv are both missing, the message names
      // iv_check.
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_device;
      SimpleDraweeView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new FamilyRecycleItemDeviceBinding((ConstraintLayout) rootView, ivCheck, ivDevice,
          tv);
    }
    // id still holds the failed lookup, so a missing tv gives a message ending in :id/tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
