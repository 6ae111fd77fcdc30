/*
 * Binds the room list footer layout, a LinearLayout with two TextViews. inflate loads
 * roomlist_footer_view_item and delegates to bind. bind looks up tv_add_room, then tv_add_roomtag,
 * and constructs the binding only when both are present. Both inflate overloads and a direct bind
 * call share that check.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class RoomlistFooterViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camelCase forms of the underscore resource ids used in bind.
   */
  @NonNull
  public final TextView tvAddRoom;

  @NonNull
  public final TextView tvAddRoomtag;

  private RoomlistFooterViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddRoom, @NonNull TextView tvAddRoomtag) {
    this.rootView = rootView;
    this.tvAddRoom = tvAddRoom;
    this.tvAddRoomtag = tvAddRoomtag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistFooterViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistFooterViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which is what bind casts; the optional
    // addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.roomlist_footer_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistFooterViewItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.tv_add_room;
      TextView tvAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRoom == null) {
        break missingId;
      }

      // Reached only when tv_add_room was found, so if both views are missing the error names
      // tv_add_room.
      id = R.id.tv_add_roomtag;
      TextView tvAddRoomtag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRoomtag == null) {
        break missingId;
      }

      return new RoomlistFooterViewItemBinding((LinearLayout) rootView, tvAddRoom, tvAddRoomtag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
