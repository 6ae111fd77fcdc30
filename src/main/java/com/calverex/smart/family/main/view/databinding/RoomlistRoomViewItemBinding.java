/*
 * Binds a room list row: a RelativeLayout root with one ImageView and two TextViews. inflate loads
 * roomlist_room_view_item and returns bind's result. bind checks the three children in order and
 * builds the binding only after all are found, so its fields are never null.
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

public final class RoomlistRoomViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The resource id iv_short_arrow maps to this camelCase name; the other two ids already match
   * their fields.
   */
  @NonNull
  public final ImageView ivShortArrow;

  @NonNull
  public final TextView tvDevNum;

  @NonNull
  public final TextView tvRoomName;

  private RoomlistRoomViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShortArrow, @NonNull TextView tvDevNum, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivShortArrow = ivShortArrow;
    this.tvDevNum = tvDevNum;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistRoomViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistRoomViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root for bind; when attachToParent is true,
    // parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.roomlist_room_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistRoomViewItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      // Order matters for reporting. If iv_short_arrow is present but tvDevNum and tvRoomName are
      // missing, id holds R.id.tvDevNum at the break, and that name appears in the message.
      id = R.id.iv_short_arrow;
      ImageView ivShortArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShortArrow == null) {
        break missingId;
      }

      id = R.id.tvDevNum;
      TextView tvDevNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNum == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      return new RoomlistRoomViewItemBinding((RelativeLayout) rootView, ivShortArrow, tvDevNum,
          tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
