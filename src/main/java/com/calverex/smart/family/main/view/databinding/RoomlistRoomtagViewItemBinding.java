/*
 * Binds a room tag row: a RelativeLayout root with an ImageView, a plain View named line and two
 * TextViews. inflate loads roomlist_roomtag_view_item and passes the root to bind. bind resolves
 * the four children in order and constructs the binding only if none is absent.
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

public final class RoomlistRoomtagViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvEdit;

  /**
   * Typed as a plain View, so any widget that carries this id is accepted without a type check.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvNoRooms;

  @NonNull
  public final TextView tvTagTitle;

  private RoomlistRoomtagViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvEdit, @NonNull View line, @NonNull TextView tvNoRooms,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.imvEdit = imvEdit;
    this.line = line;
    this.tvNoRooms = tvNoRooms;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.roomlist_roomtag_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomlistRoomtagViewItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      // id is reassigned before each search, so the break leaves it naming the failing view; if
      // imvEdit is missing, nothing after it is searched.
      id = R.id.imvEdit;
      ImageView imvEdit = ViewBindings.findChildViewById(rootView, id);
      if (imvEdit == null) {
        break missingId;
      }

      id = R.id.line;
      // Unlike the other lookups, assigning to View adds no narrowing cast, so only absence, not
      // type, can fail here.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvNoRooms;
      TextView tvNoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRooms == null) {
        break missingId;
      }

      id = R.id.tvTagTitle;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new RoomlistRoomtagViewItemBinding((RelativeLayout) rootView, imvEdit, line,
          tvNoRooms, tvTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
