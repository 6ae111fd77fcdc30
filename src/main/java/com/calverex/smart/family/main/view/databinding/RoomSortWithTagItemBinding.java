/*
 * Binds the room_sort_with_tag_item layout: a LinearLayout root with six children, among them a
 * RecyclerView, a nested RelativeLayout and two TextViews. inflate creates the tree from the
 * layout resource and forwards it to bind. bind looks up the children by id one after another and
 * builds the binding only when all six are present.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class RoomSortWithTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTouch;

  /**
   * Typed as plain View, so bind accepts any widget class under R.id.line, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView mRcvList;

  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final TextView tvNoRooms;

  @NonNull
  public final TextView tvRoomTag;

  private RoomSortWithTagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTouch,
      @NonNull View line, @NonNull RecyclerView mRcvList, @NonNull RelativeLayout rlTouch,
      @NonNull TextView tvNoRooms, @NonNull TextView tvRoomTag) {
    this.rootView = rootView;
    this.ivTouch = ivTouch;
    this.line = line;
    this.mRcvList = mRcvList;
    this.rlTouch = rlTouch;
    this.tvNoRooms = tvNoRooms;
    this.tvRoomTag = tvRoomTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSortWithTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSortWithTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root rather than
    // parent. When attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.room_sort_with_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSortWithTagItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in the order iv_touch, line, mRcvList, rlTouch, tvNoRooms, tvRoomTag. The
    // first null ends the block with id left at that entry, so only the earliest missing view is
    // named.
    missingId: {
      id = R.id.iv_touch;
      ImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivTouch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mRcvList;
      RecyclerView mRcvList = ViewBindings.findChildViewById(rootView, id);
      if (mRcvList == null) {
        break missingId;
      }

      // Uses R.id.rlTouch, a different resource from the R.id.rl_touch read by
      // RoomSceneItemDragTouchInRoomBinding. R.id.iv_touch above, by contrast, is the same id that
      // class uses.
      id = R.id.rlTouch;
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.tvNoRooms;
      TextView tvNoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRooms == null) {
        break missingId;
      }

      id = R.id.tvRoomTag;
      TextView tvRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTag == null) {
        break missingId;
      }

      // This is reached only when all six children exist. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new RoomSortWithTagItemBinding((LinearLayout) rootView, ivTouch, line, mRcvList,
          rlTouch, tvNoRooms, tvRoomTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
