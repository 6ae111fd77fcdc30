/*
 * Holds the views of a security device row, a RelativeLayout root with an icon, a drawee image and
 * three labels. Inflation always happens detached, and bind then resolves the five children in a
 * fixed order. It returns a holder only when all of them exist, and otherwise throws with the
 * resource name of the first absent id. Fields are final, so a binding is tied to one inflated
 * view for its life.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;

public final class FamilyRecycleItemSecurityDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView ivDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRelation;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Private; bind is the only caller and passes views already checked non-null.
   */
  private FamilyRecycleItemSecurityDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull SimpleDraweeView ivDevice,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceRelation,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivDevice = ivDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRelation = tvDeviceRelation;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSecurityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the root's layout attributes produce
    // no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSecurityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params of the parent's type without
    // attaching. Attaching, when asked, happens via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.family_recycle_item_security_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSecurityDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // The order of checks fixes which id the exception names when several are absent; iv_arrow
      // is reported ahead of the rest.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_device;
      SimpleDraweeView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_relation;
      TextView tvDeviceRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRelation == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FamilyRecycleItemSecurityDeviceBinding((RelativeLayout) rootView, ivArrow, ivDevice,
          tvDeviceName, tvDeviceRelation, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
