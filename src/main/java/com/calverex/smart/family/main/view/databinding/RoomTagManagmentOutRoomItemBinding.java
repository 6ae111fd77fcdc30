/*
 * Binds the row layout room_tag_managment_out_room_item, whose RelativeLayout root holds an
 * ImageView and two TextViews. inflate creates the root and hands it to bind. bind resolves the
 * three children in a fixed order and builds the binding only when all of them exist, so every
 * public field is non-null on an instance.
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

public final class RoomTagManagmentOutRoomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first, so its absence hides any later missing view in the error message.
   */
  @NonNull
  public final ImageView imvAdd;

  @NonNull
  public final TextView tvDevNum;

  @NonNull
  public final TextView tvRoom;

  private RoomTagManagmentOutRoomItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvAdd, @NonNull TextView tvDevNum, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.imvAdd = imvAdd;
    this.tvDevNum = tvDevNum;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_tag_managment_out_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      // Each step overwrites id before searching, so at the break id names the view that failed.
      // For example, if tvDevNum and tvRoom are both absent, the message names tvDevNum and tvRoom
      // is never searched.
      id = R.id.imvAdd;
      ImageView imvAdd = ViewBindings.findChildViewById(rootView, id);
      if (imvAdd == null) {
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

      // The cast requires the layout root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new RoomTagManagmentOutRoomItemBinding((RelativeLayout) rootView, imvAdd, tvDevNum,
          tvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
