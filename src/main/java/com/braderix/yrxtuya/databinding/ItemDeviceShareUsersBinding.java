/*
 * Holds typed references to the two required views of the item_device_share_users layout, a
 * RoundedImageView and a TextView. inflate builds the tree and delegates to bind, which looks each
 * view up by ID in turn and throws if either is absent; the private constructor only stores what
 * bind found.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.yrxtuya.R;

public final class ItemDeviceShareUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivshareUserImg;

  @NonNull
  public final TextView tvShareUserName;

  private ItemDeviceShareUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivshareUserImg, @NonNull TextView tvShareUserName) {
    this.rootView = rootView;
    this.ivshareUserImg = ivshareUserImg;
    this.tvShareUserName = tvShareUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceShareUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the new view stays unattached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceShareUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_share_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceShareUsersBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in field order, so if both views are absent the error names
    // ivshareUserImg.
    missingId: {
      id = R.id.ivshareUserImg;
      RoundedImageView ivshareUserImg = ViewBindings.findChildViewById(rootView, id);
      if (ivshareUserImg == null) {
        break missingId;
      }

      id = R.id.tvShareUserName;
      TextView tvShareUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareUserName == null) {
        break missingId;
      }

      return new ItemDeviceShareUsersBinding((ConstraintLayout) rootView, ivshareUserImg,
          tvShareUserName);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
