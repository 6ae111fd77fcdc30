/*
 * Binds the roomtag_managment_room_item row, with the same five child ids, types and field names
 * as the in-room item binding; only the inflated layout differs. inflate builds the root and bind
 * checks the children in order. A binding exists only when all five were found, so its fields are
 * non-null.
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

public final class RoomtagManagmentRoomItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvremove;

  @NonNull
  public final ImageView ivTouch;

  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final TextView tvDevNum;

  @NonNull
  public final TextView tvRoom;

  private RoomtagManagmentRoomItemBinding(@NonNull RelativeLayout rootView,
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
  public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root for bind to cast; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.roomtag_managment_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      // Each search first sets id, so the break leaves id on the failed lookup. If imvremove is
      // absent, none of the four later views is searched and imvremove is reported.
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

      // All five lookups succeeded at this point; the cast needs the root to be a RelativeLayout,
      // otherwise it throws ClassCastException.
      return new RoomtagManagmentRoomItemBinding((RelativeLayout) rootView, imvremove, ivTouch,
          rlTouch, tvDevNum, tvRoom);
    }
    // getResourceName gives the package-qualified type/name form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
