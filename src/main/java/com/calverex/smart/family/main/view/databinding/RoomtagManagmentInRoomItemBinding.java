/*
 * Binds the roomtag_managment_in_room_item row: a RelativeLayout root with two ImageViews, a
 * nested RelativeLayout and two TextViews. inflate creates the root and delegates to bind. bind
 * resolves the five children in a fixed order and constructs the binding only when every one
 * exists; the constructor just stores what bind found.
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

import com.calverex.smart.family.main.view.R;

public final class RoomtagManagmentInRoomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvremove;

  @NonNull
  public final ImageView ivTouch;

  /**
   * A nested RelativeLayout found under the root; it is a separate view from rootView even though
   * both have the same type.
   */
  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final TextView tvDevNum;

  @NonNull
  public final TextView tvRoom;

  private RoomtagManagmentInRoomItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvremove, @NonNull ImageView ivTouch, @NonNull RelativeLayout rlTouch,
      @NonNull TextView tvDevNum, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.imvremove = imvremove;
    this.ivTouch = ivTouch;
    this.rlTouch = rlTouch;
    this.tvDevNum = tvDevNum;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomtagManagmentInRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomtagManagmentInRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; the later addView requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.roomtag_managment_in_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomtagManagmentInRoomItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookup order is imvremove, iv_touch, rlTouch, tvDevNum, tvRoom, and the first missing one
      // ends the search. For example, with only rlTouch and tvRoom absent, the message names
      // rlTouch.
      id = R.id.imvremove;
      ImageView imvremove = ViewBindings.findChildViewById(rootView, id);
      if (imvremove == null) {
        break missingId;
      }

      id = R.id.iv_touch;
      ImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivTouch == null) {
        break missingId;
      }

      id = R.id.rlTouch;
      // The generic lookup is assigned to RelativeLayout, so a view with this id of another type
      // throws ClassCastException here instead of reaching the null check.
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.tvDevNum;
      TextView tvDevNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNum == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      return new RoomtagManagmentInRoomItemBinding((RelativeLayout) rootView, imvremove, ivTouch,
          rlTouch, tvDevNum, tvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
