/*
 * Binds a list item layout whose LinearLayout root holds one TextView. inflate builds the root,
 * bind looks up tvDesc beneath it, and the private constructor runs only once that lookup
 * succeeds. Callers that already hold an inflated view can skip inflate and call bind directly.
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

public final class RoomTagManagerRoomNameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null on any built instance, since bind throws before construction when the view is absent.
   */
  @NonNull
  public final TextView tvDesc;

  private RoomTagManagerRoomNameItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc
      ) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagManagerRoomNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagManagerRoomNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_tag_manager_room_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagManagerRoomNameItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.tvDesc;
      // The generic lookup is assigned straight to TextView, so a view with this id of an
      // unrelated type throws ClassCastException before reaching the null check.
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new RoomTagManagerRoomNameItemBinding((LinearLayout) rootView, tvDesc);
    }
    // Only reached through the break, so id is R.id.tvDesc and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
